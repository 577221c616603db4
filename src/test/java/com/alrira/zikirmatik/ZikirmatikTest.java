/*
 * Robolectric tests for the counter's main screen, its add/edit screen and the file store beneath
 * them. Each test seeds the three parallel files through FileSinifi, launches MainActivity from
 * the launch intent, and acts by clicking views and draining the main looper. It then checks both
 * the visible text and what was written back to the files. The add/edit screen is built by hand
 * from the intent the main screen started, and its return is handed back with receiveResult.
 */
package com.alrira.zikirmatik;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZikirmatikTest {

    /**
     * Robolectric gives each test a fresh application with empty private files, which the tests
     * that seed nothing rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by ekranAc so a later receiveResult answers the same request the main screen made.
     */
    private Intent gonderilen;

    private static ArrayList<String> liste(String... ogeler) {
        return new ArrayList<>(Arrays.asList(ogeler));
    }

    /**
     * Index i of each list describes one entry, so callers must pass lists of equal length.
     */
    private void kaydet(ArrayList<String> metinler, ArrayList<String> hedefler, ArrayList<String> cekilenler) {
        FileSinifi.dosyaYaz1(metinler, app);
        FileSinifi.dosyaYaz2(hedefler, app);
        FileSinifi.dosyaYaz3(cekilenler, app);
    }

    /**
     * Three entries as text, target, count; for example B has target 99 and 20 counted.
     */
    private void ucKayit() {
        kaydet(liste("A", "B", "C"), liste("33", "99", "3"), liste("5", "20", "1"));
    }

    /**
     * setup runs create, start and resume; the looper is drained so startup toasts and list
     * selection have happened before the test reads anything.
     */
    private ActivityController<MainActivity> baslat() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        bekle();
        return controller;
    }

    /**
     * Clicks, dialogs and toasts post work to the main looper, so every action here is followed by
     * this drain.
     */
    private static void bekle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tikla(Activity activity, int id) {
        activity.findViewById(id).performClick();
        bekle();
    }

    private static String yazi(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String yazi(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Rows are read from the adapter by position, not from laid-out children, so each row counts
     * whether it is visible or not.
     */
    private static ArrayList<String> satirlar(MainActivity main) {
        ListView list = main.findViewById(R.id.list1);
        ArrayList<String> satirlar = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            satirlar.add((String) list.getItemAtPosition(i));
        }
        return satirlar;
    }

    /**
     * The position is also passed as the row id.
     */
    private static void satirSec(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list1);
        list.performItemClick(list.getChildAt(position), position, position);
        bekle();
    }

    /**
     * The shadow vibrator keeps only the duration of the latest vibrate call, so each check sees
     * just the last pulse.
     */
    private long titresim() {
        return shadowOf((Vibrator) app.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Starts the add/edit screen with the intent that the main screen sent. */
    private ActivityAdd ekranAc(MainActivity main, int buton) {
        tikla(main, buton);
        // Pops the intent the click tried to start; Robolectric does not start it by itself.
        gonderilen = shadowOf(main).getNextStartedActivity();
        ActivityAdd add = Robolectric.buildActivity(ActivityAdd.class, gonderilen).setup().get();
        bekle();
        return add;
    }

    private static AlertDialog silmeDialogu(MainActivity main) {
        tikla(main, R.id.btnSil);
        // The cast expects the delete prompt to be an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Rows read as text then target in parentheses, row 0 is checked, and the counter shows A's
     * count of 5.
     */
    @Test
    public void acilisKayitlariGosterirVeIlkSatiriSecer() {
        ucKayit();
        MainActivity main = baslat().get();
        assertEquals(liste("A (33)", "B (99)", "C (3)"), satirlar(main));
        assertEquals(0, ((ListView) main.findViewById(R.id.list1)).getCheckedItemPosition());
        assertEquals("5", yazi(main, R.id.button));
    }

    /**
     * With no entries, startup shows the add-first toast, the counter keeps that text and only
     * vibrates for 100 ms, and edit and delete show the no-entry toast without starting a screen
     * or dialog.
     */
    @Test
    public void kayitYokkenSayilmazDuzenlenmezSilinmez() {
        MainActivity main = baslat().get();
        String once = main.getString(R.string.onceZikirEkleyin);
        assertEquals(once, ShadowToast.getTextOfLatestToast());

        tikla(main, R.id.button);
        assertEquals(once, yazi(main, R.id.button));
        assertEquals(100, titresim());

        String yok = main.getString(R.string.zikirYokMesaji);
        tikla(main, R.id.btnGuncelle);
        assertEquals(yok, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Clearing the toast record keeps the next check from passing on the toast left by the
        // edit click.
        ShadowToast.reset();
        tikla(main, R.id.btnSil);
        assertEquals(yok, ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Target 3 from count 1: tap to 2 gives 40 ms, tap to 3 meets the target and gives 1000 ms,
     * and tap to 4 passes it and is back to 40 ms, so the long pulse needs equality.
     */
    @Test
    public void sayacArtarVeUzunTitresimYalnizHedefte() {
        kaydet(liste("A"), liste("3"), liste("1"));
        MainActivity main = baslat().get();
        tikla(main, R.id.button);
        assertEquals("2", yazi(main, R.id.button));
        assertEquals(40, titresim());
        tikla(main, R.id.button);
        assertEquals("3", yazi(main, R.id.button));
        assertEquals(1000, titresim());
        tikla(main, R.id.button);
        assertEquals("4", yazi(main, R.id.button));
        assertEquals(40, titresim());
    }

    /**
     * Two taps take A from 5 to 7; selecting row 1 must write that 7 into A's slot before showing
     * B's 20.
     */
    @Test
    public void satirSecimiSayaciKaydederVeSecileninkiniGosterir() {
        ucKayit();
        MainActivity main = baslat().get();
        tikla(main, R.id.button);
        tikla(main, R.id.button);
        satirSec(main, 1);
        assertEquals("20", yazi(main, R.id.button));
        assertEquals(liste("7", "20", "1"), FileSinifi.dosyaOku3(app));
    }

    /**
     * The reset is on disk with no lifecycle call in between.
     */
    @Test
    public void sifirlaSayaciHemenKaydeder() {
        ucKayit();
        MainActivity main = baslat().get();
        tikla(main, R.id.btnSifirla);
        assertEquals("0", yazi(main, R.id.button));
        assertEquals(liste("0", "20", "1"), FileSinifi.dosyaOku3(app));
    }

    /**
     * No leaves all three files alone; Yes drops index 0 from every list and the selection moves
     * to B, showing 20.
     */
    @Test
    public void silmeSorarHayirTutarEvetUcListedenSiler() {
        ucKayit();
        MainActivity main = baslat().get();
        AlertDialog dialog = silmeDialogu(main);
        assertEquals(main.getString(R.string.silmeSorusu), yazi(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("A (33)", yazi(dialog, android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        bekle();
        assertEquals(liste("A", "B", "C"), FileSinifi.dosyaOku1(app));

        silmeDialogu(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle();
        assertEquals(liste("B", "C"), FileSinifi.dosyaOku1(app));
        assertEquals(liste("99", "3"), FileSinifi.dosyaOku2(app));
        assertEquals(liste("20", "1"), FileSinifi.dosyaOku3(app));
        assertEquals(liste("B (99)", "C (3)"), satirlar(main));
        assertEquals("20", yazi(main, R.id.button));

        // Deleting B and C empties the files, sets the counter to 0 and brings back the add-first
        // toast.
        silmeDialogu(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        silmeDialogu(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle();
        assertEquals(liste(), FileSinifi.dosyaOku1(app));
        assertEquals("0", yazi(main, R.id.button));
        assertEquals(main.getString(R.string.onceZikirEkleyin), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Deleting the selected last row moves the selection to row 0, so A's 5 shows; a tap gives 6,
     * which reaches the file once the activity pauses.
     */
    @Test
    public void sonSatirSilininceIlkSatiraGecer() {
        ucKayit();
        ActivityController<MainActivity> controller = baslat();
        MainActivity main = controller.get();
        satirSec(main, 2);
        silmeDialogu(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle();
        assertEquals(liste("A", "B"), FileSinifi.dosyaOku1(app));
        assertEquals("5", yazi(main, R.id.button));
        tikla(main, R.id.button);
        controller.pause();
        assertEquals(liste("6", "20"), FileSinifi.dosyaOku3(app));
    }

    /**
     * Two taps give 7; after a full teardown a fresh launch must read 7 back from the file.
     */
    @Test
    public void sayilarYenidenBaslayincaGeriGelir() {
        ucKayit();
        ActivityController<MainActivity> controller = baslat();
        tikla(controller.get(), R.id.button);
        tikla(controller.get(), R.id.button);
        controller.pause().stop().destroy();
        assertEquals("7", yazi(baslat().get(), R.id.button));
    }

    /**
     * Adding appends text and target with a count of 0, even for text with a line break, then
     * clears both fields and keeps the screen open for the next entry.
     */
    @Test
    public void eklemeUcListeyeEklerAcikKalirIptalKapatir() {
        ucKayit();
        MainActivity main = baslat().get();
        ActivityAdd add = ekranAc(main, R.id.btnEkle);
        ((EditText) add.findViewById(R.id.editText)).setText("Yeni\nsatır");
        ((EditText) add.findViewById(R.id.zSayi)).setText("7");
        tikla(add, R.id.add_add);
        assertEquals(liste("A", "B", "C", "Yeni\nsatır"), FileSinifi.dosyaOku1(app));
        assertEquals(liste("33", "99", "3", "7"), FileSinifi.dosyaOku2(app));
        assertEquals(liste("5", "20", "1", "0"), FileSinifi.dosyaOku3(app));
        assertEquals("", yazi(add, R.id.editText));
        assertEquals("", yazi(add, R.id.zSayi));
        assertFalse(add.isFinishing());
        // An empty form, then text with no target, must both add nothing, leaving four entries.
        tikla(add, R.id.add_add);
        ((EditText) add.findViewById(R.id.editText)).setText("X");
        tikla(add, R.id.add_add);
        assertEquals(4, FileSinifi.dosyaOku1(app).size());

        tikla(add, R.id.add_cancel);
        assertTrue(add.isFinishing());
        // The main screen rebuilds its rows even for a cancelled result, so the added entry shows
        // as row 3.
        shadowOf(main).receiveResult(gonderilen, Activity.RESULT_CANCELED, null);
        bekle();
        assertEquals("Yeni\nsatır (7)", satirlar(main).get(3));
    }

    /**
     * Arabic starts checked and feeds the preset list; checking English unchecks Arabic, and
     * clicking English again keeps it checked, so one language box stays on.
     */
    @Test
    public void hazirZikirlerTekDilKutusuyla() {
        MainActivity main = baslat().get();
        ActivityAdd add = ekranAc(main, R.id.btnEkle);
        ListView hazirlar = add.findViewById(R.id.esmaListV);
        CheckBox english = add.findViewById(R.id.englishBtn);
        CheckBox arabic = add.findViewById(R.id.arabicBtn);
        assertTrue(arabic.isChecked());
        assertEquals(add.arabicEsmaList.get(1), hazirlar.getItemAtPosition(1));

        english.performClick();
        assertTrue(english.isChecked());
        assertFalse(arabic.isChecked());
        english.performClick();
        assertTrue(english.isChecked());
        assertEquals(6, hazirlar.getCount());

        // A null view is passed; picking preset 1 fills both the text and the target fields.
        hazirlar.performItemClick(null, 1, 1);
        assertEquals("AR-RAZZAAQ", yazi(add, R.id.editText));
        assertEquals("99", yazi(add, R.id.zSayi));
    }

    /**
     * Editing row 1 fills B and 99 and labels the button UPDATE; an empty target keeps the screen
     * open.
     */
    @Test
    public void duzenlemeMetinVeHedefiDegistirirSayiyiKorur() {
        ucKayit();
        MainActivity main = baslat().get();
        satirSec(main, 1);
        ActivityAdd add = ekranAc(main, R.id.btnGuncelle);
        assertEquals("B", yazi(add, R.id.editText));
        assertEquals("99", yazi(add, R.id.zSayi));
        assertEquals("UPDATE", yazi(add, R.id.add_add));
        ((EditText) add.findViewById(R.id.zSayi)).setText("");
        tikla(add, R.id.add_add);
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.editText)).setText("B2");
        ((EditText) add.findViewById(R.id.zSayi)).setText("50");
        // A valid update changes text and target in place, keeps the counts file as it was, and
        // finishes the screen.
        tikla(add, R.id.add_add);
        assertTrue(add.isFinishing());
        assertEquals(liste("A", "B2", "C"), FileSinifi.dosyaOku1(app));
        assertEquals(liste("33", "50", "3"), FileSinifi.dosyaOku2(app));
        assertEquals(liste("5", "20", "1"), FileSinifi.dosyaOku3(app));

        shadowOf(main).receiveResult(gonderilen, Activity.RESULT_CANCELED, null);
        bekle();
        assertEquals("B2 (50)", satirlar(main).get(1));
    }

    @Test
    public void sonuIcinDuzenlemeEkraniKapanir() {
        kaydet(liste("A"), liste("33"), liste("5"));
        // keyID is 1 while only one entry is stored, and the screen must finish during setup.
        Intent intent = new Intent(app, ActivityAdd.class).putExtra("keyID", 1);
        assertTrue(Robolectric.buildActivity(ActivityAdd.class, intent).setup().get().isFinishing());
    }

    @Test
    public void dosyalarListeyiOlduguGibiSaklar() {
        // Reading before any write gives an empty list rather than throwing.
        assertEquals(liste(), FileSinifi.dosyaOku1(app));
        // Covers non-ASCII text, brackets, a leading space, a line break, an empty string, and
        // 70000 characters, past the 65535-byte limit of one short string record in Java
        // serialization.
        ArrayList<String> ogeler = liste("\u0627\u0644\u0644\u0647 ğüşıöç", "(x) [y]", " boşluk", "a\nb", "", "x".repeat(70000));
        FileSinifi.dosyaYaz2(ogeler, app);
        assertEquals(ogeler, FileSinifi.dosyaOku2(app));
        // A second write replaces the whole stored list, leaving no trace of the six earlier
        // items.
        FileSinifi.dosyaYaz2(liste("1"), app);
        assertEquals(liste("1"), FileSinifi.dosyaOku2(app));
    }
}

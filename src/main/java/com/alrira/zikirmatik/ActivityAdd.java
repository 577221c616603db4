/*
 * Lets the user add a new counting entry or edit an existing one, chosen by the int extra "keyID".
 * The entry is a text and a target count, typed in or picked from a built-in phrase list in one of
 * three languages. Three parallel string lists (texts, targets, counts drawn) are loaded through
 * FileSinifi and kept index-aligned. Saving writes them back through FileSinifi. In add mode the
 * form is cleared for the next entry; in edit mode the activity closes after saving.
 */
package com.alrira.zikirmatik;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * All listeners are anonymous classes set up in onCreate, and they share the views and lists held
 * in the fields below.
 */
public class ActivityAdd extends AppCompatActivity {

    Button add, cancel;
    EditText zText, zSayi;
    ListView esmaList1;
    /**
     * These three boxes act as one single-choice group, and the click handlers keep exactly one of
     * them checked.
     */
    CheckBox englishCheckBox, turkceCheckBox, arabicCheckBox;
    /**
     * Phrase lists for the picker: 6 English, 13 Turkish and 14 Arabic entries, filled in
     * onCreate.
     */
    ArrayList<String> englishEsmaList = new ArrayList<>();
    ArrayList<String> turkceEsmaList = new ArrayList<>();
    ArrayList<String> arabicEsmaList = new ArrayList<>();

    /**
     * One adapter per language, swapped into esmaList1 when the language box changes.
     */
    ArrayAdapter<String> adapter1, adapter2, adapter3;

    /**
     * Parallel lists: index i of itemlist, itemgereken and itemcekilen describe the same entry
     * (text, target, count drawn). Every add and edit touches the same index in each list so they
     * stay aligned.
     */
    ArrayList<String> itemlist = new ArrayList<>(), itemgereken = new ArrayList<>(), itemcekilen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getResources().getString(R.string.titleAdd));
        setContentView(R.layout.activity_add);

        add = findViewById(R.id.add_add);
        cancel = findViewById(R.id.add_cancel);
        zText = findViewById(R.id.editText);
        zSayi = findViewById(R.id.zSayi);
        getSupportActionBar().setElevation(6);
        englishCheckBox = findViewById(R.id.englishBtn);
        turkceCheckBox = findViewById(R.id.turkceBtn);
        arabicCheckBox = findViewById(R.id.arabicBtn);

        // If loading throws, the trace is printed and each list keeps its empty initial value, so
        // add mode still works on an empty set.
        try {
            itemlist = FileSinifi.dosyaOku1(this);
            itemgereken = FileSinifi.dosyaOku2(this);
            itemcekilen = FileSinifi.dosyaOku3(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        esmaList1 = findViewById(R.id.esmaListV);

        // Phrase lists are built in code on every creation; entries are plain strings with no
        // further meaning to the logic.
        englishEsmaList.add("YAA-ALLAH (cc)");
        englishEsmaList.add("AR-RAZZAAQ");
        englishEsmaList.add("AL-FATTAAH");
        englishEsmaList.add("AL-LATEEF");
        englishEsmaList.add("ASH-SHAKOOR");
        englishEsmaList.add(" LAA ILAHA ILLALAH");

        turkceEsmaList.add("Allah-u ekber");
        turkceEsmaList.add("Subhanâllahi ve bihamdihi");
        turkceEsmaList.add("Elhamdulillâh");
        turkceEsmaList.add("Er-Rezzâk");
        turkceEsmaList.add("Ya-Lâtif");
        turkceEsmaList.add("El-Fettâh");
        turkceEsmaList.add("Lâ ilâhe illallah");
        turkceEsmaList.add("Hasbunâllâhu ve ni’mel vekîl(vekîlu).");
        turkceEsmaList.add("Lâ havle ve lâ kuvvete illâ billah");
        turkceEsmaList.add("Lâ ilâhe illâ ente subhâneke innî kuntu minez zâlimîn");
        turkceEsmaList.add("Estağfirullah ve etûbu ileyhi");
        turkceEsmaList.add("Hasbiyâllahû lâ ilâhe illâ huve aleyhi tevekkeltu ve huve rabbu’l arşi’l azim");
        turkceEsmaList.add("“Allahümme salli salâten kâmileten, ve sellim selâmen tâmmen, âlâ seyyidinâ Muhammedin ellezi tenhallü bihi’l’ukadu, ve tenfericu bihîlkurab, ve tukdâ bihîlhavaicu, ve tunâlu bihi’l-kürabu ve  tukdâ bihi’l-havâicu ve tünâlu bihi’r-râğâibu ve husnu’l-havâtimi, ve yusteskâ’l-gamâmu bi-vechihi’l-kerîmi, ve âlâ âlihi ve sahbihi fî-külli lemhatin ve nefesin bi’adedi külli ma’lûmin lek.”");

        arabicEsmaList.add("\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631");
        arabicEsmaList.add("\u0627\u064e\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0650\u0644\u0644\u0647");
        arabicEsmaList.add("\u0633\u064f\u0628\u0652\u062d\u0640\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u0640\u062f\u0650\u0647\u0650");
        arabicEsmaList.add("\u0627\u0644\u0631\u064e\u0651\u0632\u064e\u0651\u0627\u0642\u064f");
        arabicEsmaList.add("\u0627\u0644\u0652\u0641\u064e\u062a\u064e\u0651\u0627\u062d\u064f");
        arabicEsmaList.add("\u0627\u0644\u0644\u064e\u0651\u0637\u0650\u064a\u0641\u064f");
        arabicEsmaList.add("\u0627\u0644\u0634\u064e\u0651\u0643\u064f\u0648\u0631\u064f ");
        arabicEsmaList.add("\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u0651\u064e\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064f \u0627\u0644\u0631\u0651\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652 ");
        arabicEsmaList.add("\u062d\u064e\u0633\u0652\u0628\u064f\u0646\u064e\u0627 \u0627\u0644\u0644\u0651\u0670\u0647\u064f \u0648\u064e\u0646\u0650\u0639\u0652\u0645\u064e \u0627\u0644\u0652\u0648\u064e\u0643\u06ea\u064a\u0644\u064f");
        arabicEsmaList.add("\u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u0651\u064e\u0629\u064e \u0627\u0650\u0644\u0651\u064e\u0627 \u0628\u0650\u0627\u0644\u0644\u0651\u0670");
        arabicEsmaList.add("\u0644\u064e\u06e4\u0627 \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0651\u064e\u06e4\u0627 \u0627\u064e\u0646\u0652\u062a\u064e \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e\u0643\u064e \u0627\u0650\u0646\u06ea\u0651\u0649 \u0643\u064f\u0646\u0652\u062a\u064f \u0645\u0650\u0646\u064e \u0627\u0644\u0638\u0651\u064e\u0627\u0644\u0650\u0645\u06ea\u064a\u0646\u064e");
        arabicEsmaList.add("\u0623\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u064e\u0651\u0647\u064e \u0648\u064e \u0623\u062a\u064f\u0648\u0628\u064f \u0625\u0644\u064e\u064a\u0652\u0647\u0650");
        arabicEsmaList.add("\u062d\u064e\u0633\u0652\u0628\u0650\u064a\u064e \u0627\u0644\u0644\u0651\u0647\u064f \u0644\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u0627\u0651\u064e \u0647\u064f\u0648\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650 \u062a\u064e\u0648\u064e\u0643\u0651\u064e\u0644\u0652\u062a\u064f \u0648\u064e\u0647\u064f\u0648\u064e \u0631\u064e\u0628\u0651\u064f \u0627\u0644\u0652\u0639\u064e\u0631\u0652\u0634\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650");
        arabicEsmaList.add("(\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f\u0645\u0651\u064e) \u0635\u064e\u0644\u0650\u0651 \u0635\u064e\u0644\u064e\u0627\u0629\u064b \u0643\u064e\u0627\u0645\u0650\u0644\u064e\u0629\u064b \u0648\u064e \u0633\u064e\u0644\u0650\u0651\u0645\u0652 \u0633\u064e\u0644\u064e\u0627\u0645\u064b\u0627 \u062a\u064e\u0653\u0627\u0645\u0651\u064b\u0627 \u0639\u064e\u0644\u0670\u0649 \u0633\u064e\u064a\u0650\u0651\u062f\u0650\u0646\u064e\u0627 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u06e8\u0627\u0644\u0651\u064e\u0630\u06ea\u0649 \u062a\u064e\u0646\u0652\u062d\u064e\u0644\u0651\u064f \u0628\u0650\u0647\u0650 \u0627\u0644\u0652\u0639\u064f\u0642\u064e\u062f\u064f \u0648\u064e \u062a\u064e\u0646\u0652\u0641\u064e\u0631\u0650\u062c\u064f \u0628\u0650\u0647\u0650 \u0627\u0644\u0652\u0643\u064f\u0631\u064e\u0628\u064f \u0648\u064e \u062a\u064f\u0642\u0652\u0636\u0670\u0649 \u0628\u0650\u0647\u0650 \u0627\u0644\u0652\u062d\u064e\u0648\u064e\u0627\u0626\u0650\u062c\u064f \u0648\u064e \u062a\u064f\u0646\u064e\u0627\u0644\u064f \u0628\u0650\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u063a\u064e\u0653\u0627\u0626\u0650\u0628\u064f \u0648\u064e \u062d\u064f\u0633\u0652\u0646\u064f \u0627\u0644\u0652\u062e\u064e\u0648\u064e\u0627\u062a\u0650\u0645\u0650 \u0648\u064e \u064a\u064f\u0633\u0652\u062a\u064e\u0633\u0652\u0642\u064e\u0649 \u0627\u0644\u0652\u063a\u064e\u0645\u064e\u0627\u0645\u064f \u0628\u0650\u0648\u064e\u062c\u0652\u0647\u0650\u0647\u0650 \u0627\u0644\u0652\u0643\u064e\u0631\u06ea\u064a\u0645\u0650 \u0648\u064e \u0639\u064e\u0644\u0670\u0653\u0649 \u0627\u0670\u0644\u0650\u0647\u06ea \u0648\u064e \u0635\u064e\u062d\u0652\u0628\u0650\u0647\u06ea \u0641\u06ea\u0649 \u0643\u064f\u0644\u0650\u0651 \u0644\u064e\u0645\u0652\u062d\u064e\u0629\u064d \u0648\u064e \u0646\u064e\u0641\u064e\u0633\u064d \u0628\u0650\u0639\u064e\u062f\u064e\u062f\u0650 \u0643\u064f\u0644\u0650\u0651 \u0645\u064e\u0639\u0652\u0644\u064f\u0648\u0645\u064d \u0644\u064e\u0643\u064e");

        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, englishEsmaList);
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, turkceEsmaList);
        adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, arabicEsmaList);
        // Arabic is the starting language, so its adapter is shown and its box checked to match.
        esmaList1.setAdapter(adapter3);
        arabicCheckBox.setChecked(true);

        // The list shown always belongs to the checked box, so position is within range for the
        // list it indexes. Only one box is checked, so only one of the three branches sets the
        // text.
        esmaList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (englishCheckBox.isChecked()) {
                    zText.setText(englishEsmaList.get(position));
                }
                if (turkceCheckBox.isChecked()) {
                    zText.setText(turkceEsmaList.get(position));
                }
                if (arabicCheckBox.isChecked()) {
                    zText.setText(arabicEsmaList.get(position));
                }
                // Picking a phrase also fills the target field with a default of 99, which the
                // user can still edit before saving.
                zSayi.setText("99");
            }
        });

        // A CheckBox toggles itself before this listener runs. If another box was checked, this
        // one is now the only choice and its adapter is shown. If no other box is checked, the tap
        // just unchecked the current choice, so it is checked again. Example: Arabic checked, tap
        // English, the others are cleared and adapter1 is shown; tap English again, it is
        // re-checked and nothing changes.
        englishCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((turkceCheckBox.isChecked()) || (arabicCheckBox.isChecked()))                     {
                    turkceCheckBox.setChecked(false);
                    arabicCheckBox.setChecked(false);
                    esmaList1.setAdapter(adapter1);
                } else {
                    englishCheckBox.setChecked(true);
                }
            }
        });

        // Same single-choice rule as the English box, showing the Turkish adapter.
        turkceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((englishCheckBox.isChecked()) || (arabicCheckBox.isChecked()))                     {
                    englishCheckBox.setChecked(false);
                    arabicCheckBox.setChecked(false);
                    esmaList1.setAdapter(adapter2);
                } else {
                    turkceCheckBox.setChecked(true);
                }
            }
        });

        // Same single-choice rule, showing the Arabic adapter.
        arabicCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((englishCheckBox.isChecked()) || (turkceCheckBox.isChecked()))                     {
                    turkceCheckBox.setChecked(false);
                    englishCheckBox.setChecked(false);
                    esmaList1.setAdapter(adapter3);
                } else {
                    arabicCheckBox.setChecked(true);
                }
            }
        });

        // keyID selects the mode: -1 means add a new entry, and 0 or more is the index of the
        // entry to edit. With no extra, the value is 1.
        final int konum = getIntent().getIntExtra("keyID", 1);

        // Edit mode reloads texts and targets so the form shows what is saved now.
        if (konum >= 0) {

            itemlist = FileSinifi.dosyaOku1(this);
            itemgereken = FileSinifi.dosyaOku2(this);

            // An index past the end closes the activity at once. For example, with 3 saved
            // entries, konum 3 gives 3 > 2 and the screen finishes. Returning here also skips
            // wiring the buttons.
            if (konum > itemlist.size() - 1) {
                finish();
                return;
            }

            zText.setText(itemlist.get(konum));
            zSayi.setText(itemgereken.get(konum));
            // The save button is relabelled so the user sees that saving replaces the entry.
            add.setText("UPDATE");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both modes read the two fields at the moment of the tap, so a phrase picked from the
        // list is saved like typed text.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Neither add nor edit saves an entry while its text or target is empty.
                boolean alanlarDolu = !zText.getText().toString().equals("") && !zSayi.getText().toString().equals("");
                // Add mode appends to all three lists, so their sizes grow together.
                if (konum == -1) {
                    if (alanlarDolu) {

                        itemlist.add(zText.getText().toString());
                        itemgereken.add(zSayi.getText().toString());
                        // A new entry starts with a drawn count of "0".
                        itemcekilen.add("0");

                        // listeye yeni eklenen degeri dosyaya yaziyoruz
                        FileSinifi.dosyaYaz1(itemlist, getApplicationContext());
                        FileSinifi.dosyaYaz2(itemgereken, getApplicationContext());
                        FileSinifi.dosyaYaz3(itemcekilen, getApplicationContext());

                        // After saving, the fields are cleared and focus returns to the text
                        // field, so several entries can be added without leaving the screen.
                        zText.setText("");
                        zSayi.setText("");
                        zText.requestFocus();

                    }
                } else if (alanlarDolu) {

                    // Edit mode replaces the text and target at the same index and leaves the
                    // drawn count untouched. That is why only the first two lists are written
                    // back.
                    itemlist.set(konum, zText.getText().toString());

                    itemgereken.set(konum, zSayi.getText().toString());

                    // listeye degisiklik olacagi icin, degisen bilgileri dosyaya yaziyoruz
                    FileSinifi.dosyaYaz1(itemlist, getApplicationContext());
                    FileSinifi.dosyaYaz2(itemgereken, getApplicationContext());
                    // Editing handles one entry, so the activity closes after the write.
                    finish();


                }
            }
        });

    }

    /**
     * Leaving by the back key saves nothing. The fields are dropped, as they are with the cancel
     * button.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }
}

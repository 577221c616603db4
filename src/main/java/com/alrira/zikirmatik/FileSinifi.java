package com.alrira.zikirmatik;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Saves the three parallel lists, each in its own private file of the app: 1 the entries' texts,
 * 2 their targets, 3 their counts drawn. A write replaces the whole file; a read gives back the
 * list as last written, or an empty list before the first write or when the file cannot be read.
 */
public class FileSinifi {

    static ArrayList<String> dosyaOku1(Context context){
        return dosyaOku("zikirler", context);
    }

    static ArrayList<String> dosyaOku2(Context context){
        return dosyaOku("gerekenler", context);
    }

    static ArrayList<String> dosyaOku3(Context context){
        return dosyaOku("cekilenler", context);
    }

    static void dosyaYaz1(ArrayList<String> liste, Context context){
        dosyaYaz("zikirler", liste, context);
    }

    static void dosyaYaz2(ArrayList<String> liste, Context context){
        dosyaYaz("gerekenler", liste, context);
    }

    static void dosyaYaz3(ArrayList<String> liste, Context context){
        dosyaYaz("cekilenler", liste, context);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> dosyaOku(String dosyaAdi, Context context){
        try (ObjectInputStream okuyucu=new ObjectInputStream(context.openFileInput(dosyaAdi))) {
            return (ArrayList<String>) okuyucu.readObject();
        } catch (FileNotFoundException e) {
            // nothing saved yet
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private static void dosyaYaz(String dosyaAdi, ArrayList<String> liste, Context context){
        try (ObjectOutputStream yazici=new ObjectOutputStream(context.openFileOutput(dosyaAdi, Context.MODE_PRIVATE))) {
            yazici.writeObject(liste);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

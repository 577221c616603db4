/*
 * Runs a counting screen built on three parallel lists loaded through FileSinifi: display rows
 * (itemlist), target counts (itemgereken) and current counts (itemcekilen), all addressed by the
 * selected index konum. Taps on the big button raise the in-memory counter. counteriArrayeEkle
 * copies that counter back into itemcekilen and saves it before any step that could lose it:
 * picking another row, opening ActivityAdd, resetting and pausing. Adding and updating open
 * ActivityAdd. When it returns, onActivityResult reloads every list and selects row 0 again.
 * Deleting removes the same index from all three lists, saves each one and picks a new row.
 */
package com.alrira.zikirmatik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;


public class MainActivity extends AppCompatActivity {

    Context context = MainActivity.this;
    ListView list1;
    Button buton;
    Button btnSil;
    Button btnEkle;
    Button btnSifirla;
    Button btnGuncelle;
    ArrayAdapter<String> adapter1;
    /**
     * Index of the selected row in all three lists. It is -1 until a load finds rows, and it stays
     * at its last value when a load finds none.
     */
    int konum=-1;
    /**
     * Live count for row konum. It reaches itemcekilen only through counteriArrayeEkle.
     */
    int counter=0;
    /**
     * Rows as shown in the list, each with " (target)" appended on load. It must stay the same
     * length as the next two lists.
     */
    ArrayList<String> itemlist=new ArrayList<>();
    /**
     * Targets and counts are kept as strings and turned into numbers with Integer.parseInt when
     * used.
     */
    ArrayList<String> itemgereken=new ArrayList<>();
    ArrayList<String> itemcekilen=new ArrayList<>();
    Vibrator titresim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getResources().getString(R.string.titleMain));  // provide compatibility to all the versions
        setContentView(R.layout.activity_main);
        list1=findViewById(R.id.list1);
        buton=findViewById(R.id.button);
        btnSil=findViewById(R.id.btnSil);
        btnEkle=findViewById(R.id.btnEkle);
        btnSifirla=findViewById(R.id.btnSifirla);
        btnGuncelle=findViewById(R.id.btnGuncelle);
        titresim=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Loads before the listeners are set, so konum and counter already match row 0 when rows
        // exist.
        dosyadanAlListVieweAdapteEt();


        buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemlist.size()>0){
                    counter++;
                    buton.setText(""+counter);
                    titresim.vibrate(40);
                    // Only an exact match gives the long vibration. With a target of 33, tap 33
                    // buzzes for 1000 ms, while tap 34 and later give only the 40 ms buzz.
                    if(counter==Integer.parseInt(itemgereken.get(konum))){
                        titresim.vibrate(1000);
                    }
                }
                else{
                    titresim.vibrate(100);
                    // The smaller size fits the prompt text. Selecting a row or loading sets it
                    // back to 100.
                    buton.setTextSize(40);
                    buton.setText(getResources().getString(R.string.onceZikirEkleyin));

                }

            }
        });
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the old row's count before konum changes. Reversing these two lines would
                // write the old counter into the newly picked row.
                counteriArrayeEkle();
                konum=position;
                String cekilen=itemcekilen.get(position);
                counter=Integer.parseInt(cekilen);
                buton.setTextSize(100);
                buton.setText(cekilen);
                adapter1.notifyDataSetChanged();
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the resultCode is. This rebuilds the adapter and moves the selection
        // back to row 0.
        dosyadanAlListVieweAdapteEt();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dosyadanAlListVieweAdapteEt(){
        itemlist=FileSinifi.dosyaOku1(MainActivity.this);
        itemgereken=FileSinifi.dosyaOku2(MainActivity.this);
        itemcekilen=FileSinifi.dosyaOku3(MainActivity.this);

        // Adds each row's target for display, so name "X" with target "33" shows as "X (33)". This
        // assumes itemgereken holds at least as many entries as itemlist.
        for (int i = 0; i <itemlist.size() ; i++) {
            itemlist.set(i,itemlist.get(i) + " ("+itemgereken.get(i)+")");
        }
        adapter1 = new ArrayAdapter<String>(this, R.layout.listlayout, itemlist);
        list1.setAdapter(adapter1);

        if(itemlist.size()>0){
            konum=0;
            String cekilen=itemcekilen.get(0);
            counter=Integer.parseInt(cekilen);
            buton.setTextSize(100);
            buton.setText(cekilen);
        }
        else {
            Toast.makeText(context, getResources().getString(R.string.onceZikirEkleyin), Toast.LENGTH_LONG).show();
        }

        Log.i("tester",""+itemlist.size());
        if(itemlist.size()>0){
            // Posting waits until the list can act on selection calls, then checks row 0 so the
            // highlight matches konum=0.
            list1.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("tester","5etwer555");
                    list1.clearChoices();
                    list1.requestFocusFromTouch();
                    list1.setSelection(0);
                    list1.setItemChecked(0, true);
                    list1.deferNotifyDataSetChanged();
                }
            });
        }

    }

    private void counteriArrayeEkle(){
        // With no rows, konum may be -1 or stale, so nothing is written.
        if(itemlist.size()>0){
            itemcekilen.set(konum,""+counter);
            FileSinifi.dosyaYaz3(itemcekilen,MainActivity.this.getApplicationContext());
        }


    }

    /**
     * Handles the four action buttons by view id. Each branch checks for rows before using konum,
     * except Add.
     */
    public void btn_onClick(View view) {

        switch (view.getId()){
            case R.id.btnEkle:


                counteriArrayeEkle();
                Intent intent = new Intent(MainActivity.this, ActivityAdd.class);
                // A keyID of -1 asks ActivityAdd for a new entry, while Update passes the selected
                // index.
                intent.putExtra("keyID",-1);
                startActivityForResult(intent,1);

                break;


            case R.id.btnGuncelle:
                if(itemlist.size()>0){
                    counteriArrayeEkle();
                    Intent intent2 = new Intent(MainActivity.this, ActivityAdd.class);
                    intent2.putExtra("keyID",konum);
                    startActivityForResult(intent2,1);
                }
                else{
                    Toast.makeText(context, getResources().getString(R.string.zikirYokMesaji), Toast.LENGTH_LONG).show();
                }

                break;


            case R.id.btnSifirla:

                // The counter is zeroed before it is saved, so 0 is what gets stored for the
                // selected row.
                counter=0;
                counteriArrayeEkle();

                if(itemlist.size()>0){
                    adapter1.notifyDataSetChanged();
                    buton.setText(String.valueOf(counter));
                }

                break;


            case R.id.btnSil:
                if(itemlist.size()>0){
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                    alert.setTitle(getResources().getString(R.string.silmeSorusu));
                    // Shows the display text, including its " (target)" suffix.
                    alert.setMessage(itemlist.get(konum));
                    alert.setCancelable(false);

                    alert.setNegativeButton(getResources().getString(R.string.hayir), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alert.setPositiveButton(getResources().getString(R.string.evet), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if(konum>-1 && itemlist.size()>0){
                                // The same index leaves all three lists, and each is saved, so the
                                // lists stay aligned.
                                itemlist.remove(konum);
                                // the list rows carry an appended " (target)" suffix; save only the names
                                ArrayList<String> isimler=new ArrayList<>();
                                for (String satir : itemlist) {
                                    // Cutting at the last " (" removes only the appended suffix:
                                    // "A (b) (33)" is saved as "A (b)".
                                    int ek=satir.lastIndexOf(" (");
                                    isimler.add(ek>=0 ? satir.substring(0,ek) : satir);
                                }
                                FileSinifi.dosyaYaz1(isimler,MainActivity.this.getApplicationContext());

                                itemgereken.remove(konum);
                                FileSinifi.dosyaYaz2(itemgereken,MainActivity.this.getApplicationContext());

                                itemcekilen.remove(konum);
                                FileSinifi.dosyaYaz3(itemcekilen,MainActivity.this.getApplicationContext());



                                // Deleting the last row leaves konum one past the end; with rows
                                // still left it wraps to 0, e.g. 3 rows, delete index 2, size 2,
                                // konum 2 becomes 0. With none left konum stays 0, the counter
                                // shows 0 and the prompt is shown.
                                if(konum==itemlist.size()){
                                    if(itemlist.size()>0){
                                        Log.i("tester",""+konum+" size "+itemlist.size());
                                        konum=0;
                                    }

                                }
                                // After the wrap above, konum points at a row whenever any remain,
                                // and that row's saved count becomes the live counter.
                                if(konum<itemlist.size()){
                                    String cekilen=itemcekilen.get(konum);
                                    counter=Integer.parseInt(cekilen);
                                    buton.setText(cekilen);
                                }
                                else {
                                    Toast.makeText(context, getResources().getString(R.string.onceZikirEkleyin), Toast.LENGTH_LONG).show();
                                    buton.setText("0");
                                }
                                // The adapter wraps itemlist, so attaching it again and notifying
                                // makes the removed row disappear.
                                list1.setAdapter(adapter1);
                                adapter1.notifyDataSetChanged();
                            }
                            else {
                                Toast.makeText(context, getResources().getString(R.string.onceZikirEkleyin), Toast.LENGTH_LONG).show();
                                buton.setText("0");
                            }
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
                else{
                    Toast.makeText(context, getResources().getString(R.string.zikirYokMesaji), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the live counter whenever the screen is paused, including before ActivityAdd
        // opens.
        counteriArrayeEkle();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}

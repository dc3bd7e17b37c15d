/*
 * Shows a window over part of the screen where the user picks one place from a two-level list of
 * regions and the places under each, then reports the pick to a static listener and closes.
 * onCreate sizes the window, starts GetData and attaches a RegionAdapter to the activity's list.
 * GetData builds every RegionList on a worker thread, hands them to that list on the main thread
 * and asks the adapter to redraw. childClicked, the RegionAdapter.ChildClicker callback handed to
 * the adapter, passes the group and child strings to the RegionClicked set through
 * setRegionClicked. That listener must be set before a place is tapped for the pick to be
 * reported.
 */
package com.jalrevel.com.tecnohq;

import AdapterPackage.RegionAdapter;

import ModelPackage.RegionList;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's ChildClicker, so the picker, not the adapter, decides what a tap on a
 * place does: forward it and close.
 */
public class PickerRegion extends AppCompatActivity implements RegionAdapter.ChildClicker{

    /**
     * Bound in onCreate to the view with id expandablelistView; it stays null until setContentView
     * has inflated the layout, so the lookup must follow that call.
     */
    ExpandableListView expandableListView;
    /**
     * Created in onCreate after GetData is started. GetData.onPostExecute reads it, and that works
     * because the callback cannot run on the main thread until onCreate has returned and the field
     * is set.
     */
    RegionAdapter regionAdapter;
    /**
     * Holds the regions drawn on screen, in the order GetData appended them; it is empty from
     * onCreate until onPostExecute fills it.
     */
    List<RegionList> list;

    /**
     * Static, so one listener is shared by every PickerRegion instance and stays set after an
     * activity finishes; a later picker reports to the same object until this is called again.
     */
    public static RegionClicked regionClicked;

    /**
     * Must be called before a place is tapped; passing null makes childClicked ignore taps and
     * leaves the picker open.
     */
    public static void setRegionClicked(RegionClicked r){
        regionClicked = r;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the activity is set up before the content view,
        // window and action bar are touched.
        super.onCreate(savedInstanceState);
        // This layout must contain the view with id expandablelistView, which findViewById reads
        // further down; inflating it here is why that lookup can succeed.
        setContentView(R.layout.expandablelist_lay);

        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels, so the window below can be sized as
        // a fraction of it.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Shrinks the window to 90% of the display width and 80% of its height. The casts
        // truncate: a 1080 by 1920 display gives 972 by 1536, and a width of 1081 gives 972.9, cut
        // to 972.
        getWindow().setLayout((int) (width*.9),(int)(height * .8));

        // The action bar can be absent depending on the theme, so each call is guarded; without it
        // there is no title, no up arrow, and so no home item for onOptionsItemSelected to close
        // on.
        if (getSupportActionBar() != null){
            // Showing the up arrow makes the bar send android.R.id.home when tapped, which
            // onOptionsItemSelected turns into finish().
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Select Region");
        }

        // This one list instance is filled by GetData on the main thread and displayed by
        // regionAdapter. Replacing the reference after this point would leave the adapter showing
        // a different list from the one being filled.
        list = new ArrayList<>();

        // The task is started before the adapter is attached. The adapter still sees every region
        // because it holds the same list, which onPostExecute fills before telling it to redraw.
        GetData getData = new GetData();
        // execute schedules doInBackground on a worker thread and returns at once, so onCreate
        // continues without waiting. An AsyncTask instance runs only once, which is why a new
        // GetData is made here rather than kept.
        getData.execute();
        expandableListView = findViewById(R.id.expandablelistView);
        // Passes this activity through RegionAdapter's static setter, so childClicked below is the
        // callback used for taps on a place.
        RegionAdapter.setChildClicker(this);
        // Until onPostExecute runs, list is empty, so the view first draws with no groups and
        // fills in once notifyDataSetChanged is called.
        regionAdapter = new RegionAdapter(this, list);
        // From here the view asks regionAdapter for groups and children; anything added to list
        // later is not drawn until the adapter is notified.
        expandableListView.setAdapter(regionAdapter);
    }

    /**
     * An inner, non-static class, so each task holds its PickerRegion and can reach its list and
     * regionAdapter. The three Void types mean it takes no input, reports no progress and returns
     * nothing.
     */
    public class GetData extends AsyncTask<Void, Void, Void>{

        // The regions are built off the main thread into this list, which hides the activity's
        // list, and handed to the activity's list in onPostExecute.
        List<RegionList> list = new ArrayList<>();

        /**
         * Runs on a worker thread and touches only the task's own list, never a view or the
         * activity's list, which is why no locking is needed. Each block builds one RegionList
         * from its name, adds its places, then appends it, so a region's index is its place in
         * this method.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            // Index 0, region "Abia", 12 place entries. RegionList's constructor must leave cities
            // ready for add, because every block calls add on it right after construction.
            RegionList regionList = new RegionList("Abia");
            regionList.cities.add("Aba North");
            regionList.cities.add("Aba South");
            regionList.cities.add("Arochuckwu");
            regionList.cities.add("Bende");
            regionList.cities.add("Ikwuano");
            regionList.cities.add("Isiala-Ngwa North");
            regionList.cities.add("Isiala-Ngwa South");
            regionList.cities.add("Isuikwuato");
            regionList.cities.add("Obi Ngwa");
            regionList.cities.add("Ohafia");
            regionList.cities.add("Osisioma Ngwa");
            regionList.cities.add("Ugwunagbo");

            // Appending right after a region is filled keeps the list in the same order as the
            // blocks; moving an add call would change that region's index.
            list.add(regionList);

            // Index 1, "Abuja", 47 entries, the second largest. It lists a bare "Kaura", which
            // Kaduna at index 18 lists too, so a listener needs the group string as well as the
            // child to tell the two apart.
            RegionList regionList1 = new RegionList("Abuja");
            regionList1.cities.add("Abaji");
            regionList1.cities.add("Asokoro");
            regionList1.cities.add("Bwari");
            regionList1.cities.add("Central Business District");
            regionList1.cities.add("Chika");
            regionList1.cities.add("Dakidiya");
            regionList1.cities.add("Dakwo");
            regionList1.cities.add("Dei-Dei");
            regionList1.cities.add("Duboyi");
            regionList1.cities.add("Durumi");
            regionList1.cities.add("Dutse");
            regionList1.cities.add("Gaduwa");
            regionList1.cities.add("Galadimawa");
            regionList1.cities.add("Garki I");
            regionList1.cities.add("Garki II");
            regionList1.cities.add("Gudu");
            regionList1.cities.add("Guzape");
            regionList1.cities.add("Gwagwalada");
            regionList1.cities.add("Gwarinpa");
            regionList1.cities.add("Jabi");
            regionList1.cities.add("Jahi");
            regionList1.cities.add("Jukwoyi");
            regionList1.cities.add("Kabusa");
            regionList1.cities.add("Kado");
            regionList1.cities.add("Karma");
            regionList1.cities.add("Karu");
            regionList1.cities.add("Katampe");
            regionList1.cities.add("Kaura");
            regionList1.cities.add("Kubwa");
            regionList1.cities.add("Kuchigworo");
            regionList1.cities.add("Kuje");
            regionList1.cities.add("Kwali");
            regionList1.cities.add("Lokogoma");
            regionList1.cities.add("Lugbe");
            regionList1.cities.add("Mabuchi");
            regionList1.cities.add("Maitama");
            regionList1.cities.add("Mpape");
            regionList1.cities.add("Nbora");
            regionList1.cities.add("Nyanya");
            regionList1.cities.add("Okanji");
            regionList1.cities.add("Pyakasa");
            regionList1.cities.add("Saraji");
            regionList1.cities.add("Utako");
            regionList1.cities.add("Wumba");
            regionList1.cities.add("Wuse");
            regionList1.cities.add("Wuse II");
            regionList1.cities.add("Wuye");

            list.add(regionList1);

            // Index 2, "Adamawa", 21 entries.
            RegionList regionList2 = new RegionList("Adamawa");
            regionList2.cities.add("Demsa");
            regionList2.cities.add("Fufore");
            regionList2.cities.add("Ganye");
            regionList2.cities.add("Girei");
            regionList2.cities.add("Gombi");
            regionList2.cities.add("Guyuk");
            regionList2.cities.add("Hong");
            regionList2.cities.add("Jada");
            regionList2.cities.add("Lamurde");
            regionList2.cities.add("Madagali");
            regionList2.cities.add("Maiha");
            regionList2.cities.add("Mayo-Belwa");
            regionList2.cities.add("Michika");
            regionList2.cities.add("Mubi North");
            regionList2.cities.add("Mubi South");
            regionList2.cities.add("Numan");
            regionList2.cities.add("Sheleng");
            regionList2.cities.add("Song");
            regionList2.cities.add("Toungo");
            regionList2.cities.add("Yola North");
            regionList2.cities.add("Yola South");

            list.add(regionList2);

            // Index 3, "Akwa Ibom", 32 entries; the region name itself holds a space, which is
            // passed on as part of the group string.
            RegionList regionList3 = new RegionList("Akwa Ibom");
            regionList3.cities.add("Abak");
            regionList3.cities.add("Eastern Obolo");
            regionList3.cities.add("Eket");
            regionList3.cities.add("Ekpe-Atai");
            regionList3.cities.add("Esit-Eket");
            regionList3.cities.add("Essien-Udim");
            regionList3.cities.add("Etim-Ekpo");
            regionList3.cities.add("Etinan");
            regionList3.cities.add("Ibeno");
            regionList3.cities.add("Ibesikpo Asutan");
            regionList3.cities.add("Ibiono Ibom");
            regionList3.cities.add("Ika");
            regionList3.cities.add("Ikono");
            regionList3.cities.add("Ikot Abasi");
            regionList3.cities.add("Ini");
            regionList3.cities.add("Itu");
            regionList3.cities.add("Mbo");
            regionList3.cities.add("Mpkat Enin");
            regionList3.cities.add("Nsit Atai");
            regionList3.cities.add("Nsit Ibom");
            regionList3.cities.add("Nsit Ubium");
            regionList3.cities.add("Obot Akara");
            regionList3.cities.add("Okobo");
            regionList3.cities.add("Onna");
            regionList3.cities.add("Oron");
            regionList3.cities.add("Oruk Anam");
            regionList3.cities.add("Udung Uko");
            regionList3.cities.add("Ukanafun");
            regionList3.cities.add("Uquo Ibeno");
            regionList3.cities.add("Uruan");
            regionList3.cities.add("Urue-Offong/Oruko");
            regionList3.cities.add("Uyo");

            list.add(regionList3);

            // Index 4, "Anambra", 21 entries.
            RegionList regionList4 = new RegionList("Anambra");
            regionList4.cities.add("Aguata");
            regionList4.cities.add("Anambra East");
            regionList4.cities.add("Anambra West");
            regionList4.cities.add("Anaocha");
            regionList4.cities.add("Awka North");
            regionList4.cities.add("Awka South");
            regionList4.cities.add("Ayamelum");
            regionList4.cities.add("Dunukofia");
            regionList4.cities.add("Ekwusigbo");
            regionList4.cities.add("Idemili North");
            regionList4.cities.add("Idemili South");
            regionList4.cities.add("Ihiala");
            regionList4.cities.add("Njikoka");
            regionList4.cities.add("Nnewi North");
            regionList4.cities.add("Nnewi South");
            regionList4.cities.add("Ogbaru");
            regionList4.cities.add("Onitsha North");
            regionList4.cities.add("Onitsha South");
            regionList4.cities.add("Orumba North");
            regionList4.cities.add("Orumba South");
            regionList4.cities.add("Oyi");

            list.add(regionList4);

            // Index 5, "Bauchi", 21 entries. Its first entry is the same string as the region
            // name, so a pick here can report group and child equal.
            RegionList regionList5 = new RegionList("Bauchi");
            regionList5.cities.add("Bauchi");
            regionList5.cities.add("Alkaleri");
            regionList5.cities.add("Bauchi LGA");
            regionList5.cities.add("Bogoro");
            regionList5.cities.add("Damban");
            regionList5.cities.add("Darazo");
            regionList5.cities.add("Dass");
            regionList5.cities.add("Gamawa");
            regionList5.cities.add("Ganjuwa");
            regionList5.cities.add("Giade");
            regionList5.cities.add("Itas/Gadau");
            regionList5.cities.add("Jam'are");
            regionList5.cities.add("Katagum");
            regionList5.cities.add("Kirfi");
            regionList5.cities.add("Misau");
            regionList5.cities.add("Ningi");
            regionList5.cities.add("Shira");
            regionList5.cities.add("Tafawa-Belewa");
            regionList5.cities.add("Toro");
            regionList5.cities.add("Warji");
            regionList5.cities.add("Zaki");

            list.add(regionList5);

            // Index 6, "Bayelsa", 17 entries. It lists "Kaiama", which Kwara at index 23 also
            // lists with no suffix, so only the group string tells these picks apart.
            RegionList regionList6 = new RegionList("Bayelsa");
            regionList6.cities.add("Amassoma");
            regionList6.cities.add("Bassambiri");
            regionList6.cities.add("Brass");
            regionList6.cities.add("Ekeremor");
            regionList6.cities.add("Imiringi");
            regionList6.cities.add("Kaiama");
            regionList6.cities.add("Kolo");
            regionList6.cities.add("Kolokuma/Opokuma");
            regionList6.cities.add("Ogbolomabiri");
            regionList6.cities.add("Ogbia");
            regionList6.cities.add("Ogbia Town");
            regionList6.cities.add("Okpo-Ama");
            regionList6.cities.add("Otuoke");
            regionList6.cities.add("Nembe");
            regionList6.cities.add("Sagbama");
            regionList6.cities.add("Southern Ijaw");
            regionList6.cities.add("Yenagoa");

            list.add(regionList6);

            // Index 7, "Benue", 24 entries. Its "Obi" differs as a string from Nasarawa's
            // "Obi-Nasarawa", so those two picks differ even without the group.
            RegionList regionList7 = new RegionList("Benue");
            regionList7.cities.add("Ado");
            regionList7.cities.add("Agatu");
            regionList7.cities.add("Apa");
            regionList7.cities.add("Bukuru");
            regionList7.cities.add("Buruku");
            regionList7.cities.add("Gboko");
            regionList7.cities.add("Guma");
            regionList7.cities.add("Gwer East");
            regionList7.cities.add("Gwer west");
            regionList7.cities.add("Katsina-Ala");
            regionList7.cities.add("Konshisha");
            regionList7.cities.add("Kwande");
            regionList7.cities.add("Logo");
            regionList7.cities.add("Makurdi");
            regionList7.cities.add("Obi");
            regionList7.cities.add("Ogbadibo");
            regionList7.cities.add("Ohimini");
            regionList7.cities.add("Oju");
            regionList7.cities.add("Okpokwu");
            regionList7.cities.add("Otupko");
            regionList7.cities.add("Tarka");
            regionList7.cities.add("Ukum");
            regionList7.cities.add("Ushongo");
            regionList7.cities.add("Vandeikya");

            list.add(regionList7);

            // Index 8, "Borno", 28 entries.
            RegionList regionList8 = new RegionList("Borno");
            regionList8.cities.add("Abadam");
            regionList8.cities.add("Askira/Uba");
            regionList8.cities.add("Bama");
            regionList8.cities.add("Bayo");
            regionList8.cities.add("Biu");
            regionList8.cities.add("Chibok");
            regionList8.cities.add("Damboa");
            regionList8.cities.add("Dikwa");
            regionList8.cities.add("Gubio");
            regionList8.cities.add("Gudumbali");
            regionList8.cities.add("Guzamala");
            regionList8.cities.add("Gwoza");
            regionList8.cities.add("Hawul");
            regionList8.cities.add("Jere");
            regionList8.cities.add("Kaga");
            regionList8.cities.add("Kala/Balge");
            regionList8.cities.add("Konduga");
            regionList8.cities.add("Kukawa");
            regionList8.cities.add("Kwaya Kusar");
            regionList8.cities.add("Mafa");
            regionList8.cities.add("Magumeri");
            regionList8.cities.add("Maiduguri");
            regionList8.cities.add("Marte");
            regionList8.cities.add("Mobbar");
            regionList8.cities.add("Monguno");
            regionList8.cities.add("Ngala");
            regionList8.cities.add("Nganzai");
            regionList8.cities.add("Shani");

            list.add(regionList8);

            // Index 9, "Cross River", 18 entries.
            RegionList regionList9 = new RegionList("Cross River");
            regionList9.cities.add("Abi");
            regionList9.cities.add("Akampka");
            regionList9.cities.add("Akpabuyo");
            regionList9.cities.add("Bakassi");
            regionList9.cities.add("Bekwara");
            regionList9.cities.add("Biase");
            regionList9.cities.add("Boki");
            regionList9.cities.add("Calabar South");
            regionList9.cities.add("Calabar-Municipal");
            regionList9.cities.add("Etung");
            regionList9.cities.add("Ikom");
            regionList9.cities.add("Obanliku");
            regionList9.cities.add("Obubra");
            regionList9.cities.add("Obudu");
            regionList9.cities.add("Odukpani");
            regionList9.cities.add("Ogoja");
            regionList9.cities.add("Yakuur");
            regionList9.cities.add("Yala");

            list.add(regionList9);

            // Index 10, "Delta", 25 entries.
            RegionList regionList10 = new RegionList("Delta");
            regionList10.cities.add("Aniocha North");
            regionList10.cities.add("Aniocha South");
            regionList10.cities.add("Bomadi");
            regionList10.cities.add("Burutu");
            regionList10.cities.add("Ethiope Easr");
            regionList10.cities.add("Ethiope West");
            regionList10.cities.add("Ika North East");
            regionList10.cities.add("Ika South");
            regionList10.cities.add("Isoko North");
            regionList10.cities.add("Isoko South");
            regionList10.cities.add("Ndokwa East");
            regionList10.cities.add("Ndokwa West");
            regionList10.cities.add("Okpe");
            regionList10.cities.add("Oshimili North");
            regionList10.cities.add("Oshimili South/Asaba");
            regionList10.cities.add("Patani");
            regionList10.cities.add("Sapele");
            regionList10.cities.add("Udu");
            regionList10.cities.add("Ughelli North");
            regionList10.cities.add("Ughelli South");
            regionList10.cities.add("Ukwuani");
            regionList10.cities.add("Uvwie");
            regionList10.cities.add("Warri North");
            regionList10.cities.add("Warri South");
            regionList10.cities.add("Warri South-West");

            list.add(regionList10);

            // Index 11, "Ebonyi", 13 entries.
            RegionList regionList11 = new RegionList("Ebonyi");
            regionList11.cities.add("Abakaliki");
            regionList11.cities.add("Afikpo North");
            regionList11.cities.add("Afikpo South");
            regionList11.cities.add("Ebonyi LGA");
            regionList11.cities.add("Ezza North");
            regionList11.cities.add("Ezza South");
            regionList11.cities.add("Ikwo");
            regionList11.cities.add("Ishielu");
            regionList11.cities.add("Ivo");
            regionList11.cities.add("Izzi");
            regionList11.cities.add("Ohaozara");
            regionList11.cities.add("Ohaukwu");
            regionList11.cities.add("Onicha");

            list.add(regionList11);

            // Index 12, "Edo", 20 entries; as with Bauchi, the first entry repeats the region's
            // own name.
            RegionList regionList12 = new RegionList("Edo");
            regionList12.cities.add("Edo");
            regionList12.cities.add("Akoto Edo");
            regionList12.cities.add("Benin");
            regionList12.cities.add("Egor");
            regionList12.cities.add("Esan Central");
            regionList12.cities.add("Esan North East");
            regionList12.cities.add("Esan South East");
            regionList12.cities.add("Esan West");
            regionList12.cities.add("Etsako Central");
            regionList12.cities.add("Etsako East");
            regionList12.cities.add("Etsako West");
            regionList12.cities.add("Igueben");
            regionList12.cities.add("Ikpoba Okha");
            regionList12.cities.add("Oredo");
            regionList12.cities.add("Orhionmwon");
            regionList12.cities.add("Ovia North East");
            regionList12.cities.add("Ovia South West");
            regionList12.cities.add("Owan East");
            regionList12.cities.add("Owan West");
            regionList12.cities.add("Ohunmwonde");

            list.add(regionList12);

            // Index 13, "Ekiti", 16 entries.
            RegionList regionList13 = new RegionList("Ekiti");
            regionList13.cities.add("Ado Ekiti");
            regionList13.cities.add("Aiyekire (Gbonyin)");
            regionList13.cities.add("Efon");
            regionList13.cities.add("Ekiti East");
            regionList13.cities.add("Ekiti South West");
            regionList13.cities.add("Ekiti West");
            regionList13.cities.add("Emure");
            regionList13.cities.add("Ido-Osi");
            regionList13.cities.add("Ijero");
            regionList13.cities.add("Ikere");
            regionList13.cities.add("Ikole");
            regionList13.cities.add("Ilejemeje");
            regionList13.cities.add("Irepodun/Ifelodun");
            regionList13.cities.add("Ise/Orun");
            regionList13.cities.add("Moba");
            regionList13.cities.add("Oye");

            list.add(regionList13);

            // Index 14, "Enugu", 17 entries.
            RegionList regionList14 = new RegionList("Enugu");
            regionList14.cities.add("Aninri");
            regionList14.cities.add("Awgu");
            regionList14.cities.add("Enugu East");
            regionList14.cities.add("Enugu North");
            regionList14.cities.add("Enugu South");
            regionList14.cities.add("Ezeagu");
            regionList14.cities.add("Igbo Eze South");
            regionList14.cities.add("Igbo Etiti");
            regionList14.cities.add("Igbo-Eze North");
            regionList14.cities.add("Isi-Uzo");
            regionList14.cities.add("Nkanu East");
            regionList14.cities.add("Nkanu West");
            regionList14.cities.add("Nsukka");
            regionList14.cities.add("Oji-River");
            regionList14.cities.add("Udenu");
            regionList14.cities.add("Udi");
            regionList14.cities.add("Uzo-Uwani");

            list.add(regionList14);

            // Index 15, "Gombe", 11 entries, the fewest of any region here.
            RegionList regionList15 = new RegionList("Gombe");
            regionList15.cities.add("Akko");
            regionList15.cities.add("Balanga");
            regionList15.cities.add("Billiri");
            regionList15.cities.add("Dukku");
            regionList15.cities.add("Funakaye");
            regionList15.cities.add("Gombe LGA");
            regionList15.cities.add("Kaltungo");
            regionList15.cities.add("Kwami");
            regionList15.cities.add("Nafada");
            regionList15.cities.add("Shomgom");
            regionList15.cities.add("Yamaltu/Deba");

            list.add(regionList15);

            // Index 16, "Imo", 28 entries.
            RegionList regionList16 = new RegionList("Imo");
            regionList16.cities.add("Aboh-Mbaise");
            regionList16.cities.add("Ahiazu-Mbaise");
            regionList16.cities.add("Ehime-Mbano");
            regionList16.cities.add("Ezinihite Mbaise");
            regionList16.cities.add("Ezinihite");
            regionList16.cities.add("Ideato North");
            regionList16.cities.add("Ideato South");
            regionList16.cities.add("Ihitte/Uboma");
            regionList16.cities.add("Ikeduru");
            regionList16.cities.add("Isiala Mbano");
            regionList16.cities.add("Isu");
            regionList16.cities.add("Mbaitoli");
            regionList16.cities.add("Ngor-Okpala");
            regionList16.cities.add("Njaba");
            regionList16.cities.add("Nkwerre");
            regionList16.cities.add("Nwangele");
            regionList16.cities.add("Obowo");
            regionList16.cities.add("Oguata");
            regionList16.cities.add("Ohaji/Egbema");
            regionList16.cities.add("Okigwe");
            regionList16.cities.add("Onuimo");
            regionList16.cities.add("Orlu");
            regionList16.cities.add("Orsu");
            regionList16.cities.add("Oru East");
            regionList16.cities.add("Oru West");
            regionList16.cities.add("Owerri North");
            regionList16.cities.add("Owerri West");
            regionList16.cities.add("Owerri-Municipal");

            list.add(regionList16);

            // Index 17, "Jigawa", 28 entries. Its "Dutse Jigawa" and "Garki" are different strings
            // from Abuja's "Dutse", "Garki I" and "Garki II", so those picks differ even without
            // the group.
            RegionList regionList17 = new RegionList("Jigawa");
            regionList17.cities.add("Auyo");
            regionList17.cities.add("Babura");
            regionList17.cities.add("Biriniwa");
            regionList17.cities.add("Birnin Kudu");
            regionList17.cities.add("Birniwa");
            regionList17.cities.add("Buji");
            regionList17.cities.add("Dutse Jigawa");
            regionList17.cities.add("Gagarawa");
            regionList17.cities.add("Garki");
            regionList17.cities.add("Gumel");
            regionList17.cities.add("Guri");
            regionList17.cities.add("Gwaram");
            regionList17.cities.add("Gwiwa");
            regionList17.cities.add("Hadejia");
            regionList17.cities.add("Jahun");
            regionList17.cities.add("Kafin Hausa");
            regionList17.cities.add("Kaugama");
            regionList17.cities.add("Kazaure");
            regionList17.cities.add("Kiri Kasamma");
            regionList17.cities.add("Kiyawa");
            regionList17.cities.add("Maigatari");
            regionList17.cities.add("Malam Madori");
            regionList17.cities.add("Miga");
            regionList17.cities.add("Ringim");
            regionList17.cities.add("Roni");
            regionList17.cities.add("Sule-Tankarkar");
            regionList17.cities.add("Taura");
            regionList17.cities.add("Yankwashi");

            list.add(regionList17);

            // Index 18, "Kaduna", 23 entries. It holds both "Kaura-Kaduna" and a bare "Kaura", the
            // latter shared with Abuja at index 1.
            RegionList regionList18 = new RegionList("Kaduna");
            regionList18.cities.add("Birnin-Gwari");
            regionList18.cities.add("Chikun");
            regionList18.cities.add("Giwa");
            regionList18.cities.add("Igabi");
            regionList18.cities.add("Ikara");
            regionList18.cities.add("Jaba");
            regionList18.cities.add("Jema'a");
            regionList18.cities.add("Kachia");
            regionList18.cities.add("Kaduna North");
            regionList18.cities.add("Kaduna South");
            regionList18.cities.add("Kagarko");
            regionList18.cities.add("Kajuru");
            regionList18.cities.add("Kaura-Kaduna");
            regionList18.cities.add("Kaura");
            regionList18.cities.add("Kubau");
            regionList18.cities.add("Kudan");
            regionList18.cities.add("Lere");
            regionList18.cities.add("Makarfi");
            regionList18.cities.add("Sabon-Gari");
            regionList18.cities.add("Sanga");
            regionList18.cities.add("Soba");
            regionList18.cities.add("Zango-Kataf");
            regionList18.cities.add("Zaria");

            list.add(regionList18);

            // Index 19, "Kano", 44 entries; its "Nasarawa-Kano" is a different string from the
            // "Nasarawa" entries under index 25.
            RegionList regionList19 = new RegionList("Kano");
            regionList19.cities.add("Ajingi");
            regionList19.cities.add("Albasu");
            regionList19.cities.add("Bagwai");
            regionList19.cities.add("Bebeji");
            regionList19.cities.add("Bichi");
            regionList19.cities.add("Bunkure");
            regionList19.cities.add("Dala");
            regionList19.cities.add("Dambatta");
            regionList19.cities.add("Dawakin Kudu");
            regionList19.cities.add("Dawakin Tofa");
            regionList19.cities.add("Doguwa");
            regionList19.cities.add("Fagge");
            regionList19.cities.add("Gabassawa");
            regionList19.cities.add("Garko");
            regionList19.cities.add("Garum Mallam");
            regionList19.cities.add("Gaya");
            regionList19.cities.add("Gezawa");
            regionList19.cities.add("Gwale");
            regionList19.cities.add("Gwarzo");
            regionList19.cities.add("Kabo");
            regionList19.cities.add("Kano Municipal");
            regionList19.cities.add("Karaye");
            regionList19.cities.add("Kibiya");
            regionList19.cities.add("Kiru");
            regionList19.cities.add("Kumbotso");
            regionList19.cities.add("Kunshi");
            regionList19.cities.add("Kura");
            regionList19.cities.add("Madobi");
            regionList19.cities.add("Makoda");
            regionList19.cities.add("Minjibir");
            regionList19.cities.add("Nasarawa-Kano");
            regionList19.cities.add("Rano");
            regionList19.cities.add("Rimin Gado");
            regionList19.cities.add("Rogo");
            regionList19.cities.add("Shanono");
            regionList19.cities.add("Sumalia");
            regionList19.cities.add("Takai");
            regionList19.cities.add("Tarauni");
            regionList19.cities.add("Tofa");
            regionList19.cities.add("Tsanyawa");
            regionList19.cities.add("Tudun Wada");
            regionList19.cities.add("Ungogo");
            regionList19.cities.add("Warawa");
            regionList19.cities.add("Wudil");

            list.add(regionList19);

            // Index 20, "Katsina", 34 entries.
            RegionList regionList20 = new RegionList("Katsina");
            regionList20.cities.add("Bakori");
            regionList20.cities.add("Batagarawa");
            regionList20.cities.add("Batsari");
            regionList20.cities.add("Baure");
            regionList20.cities.add("Bindawa");
            regionList20.cities.add("Charanchi");
            regionList20.cities.add("Dan Musa");
            regionList20.cities.add("Dandume");
            regionList20.cities.add("Danja");
            regionList20.cities.add("Daura");
            regionList20.cities.add("Dutsi");
            regionList20.cities.add("Dutsin-Ma");
            regionList20.cities.add("Faskari");
            regionList20.cities.add("Funtua");
            regionList20.cities.add("Ingawa");
            regionList20.cities.add("Jibia");
            regionList20.cities.add("Kafur");
            regionList20.cities.add("Kaita");
            regionList20.cities.add("Kankara");
            regionList20.cities.add("Kankia");
            regionList20.cities.add("Katsina LGA");
            regionList20.cities.add("Kurfi");
            regionList20.cities.add("Kusada");
            regionList20.cities.add("Mai'adua");
            regionList20.cities.add("MalumFashi");
            regionList20.cities.add("Man");
            regionList20.cities.add("Mashi");
            regionList20.cities.add("Matazu");
            regionList20.cities.add("Musawa");
            regionList20.cities.add("Rimi");
            regionList20.cities.add("Sabuwa");
            regionList20.cities.add("Safana");
            regionList20.cities.add("Sandamu");
            regionList20.cities.add("Zango");

            list.add(regionList20);

            // Index 21, "Kebbi", 22 entries.
            RegionList regionList21 = new RegionList("Kebbi");
            regionList21.cities.add("Aleiro");
            regionList21.cities.add("Arewa-Dandi");
            regionList21.cities.add("ARgungu");
            regionList21.cities.add("Augie");
            regionList21.cities.add("Bagudo");
            regionList21.cities.add("Birnin Kebbi");
            regionList21.cities.add("Bunza");
            regionList21.cities.add("Dandi");
            regionList21.cities.add("Fakai");
            regionList21.cities.add("Gwandu");
            regionList21.cities.add("Jega");
            regionList21.cities.add("Kalgo");
            regionList21.cities.add("Koko/Besse");
            regionList21.cities.add("Maiyama");
            regionList21.cities.add("Ngaski");
            regionList21.cities.add("Pakal");
            regionList21.cities.add("Sakaba");
            regionList21.cities.add("Shanga");
            regionList21.cities.add("Suru");
            regionList21.cities.add("Wasagu/Danko");
            regionList21.cities.add("Yauri");
            regionList21.cities.add("Zuru");

            list.add(regionList21);

            // Index 22, "Kogi", 23 entries. Its "Bassa" differs as a string from Plateau's
            // "Bassa-Plateau" at index 31.
            RegionList regionList22 = new RegionList("Kogi");
            regionList22.cities.add("Adavi");
            regionList22.cities.add("Ajaokuta");
            regionList22.cities.add("Ankpa");
            regionList22.cities.add("Bassa");
            regionList22.cities.add("Dekina");
            regionList22.cities.add("Ibaji");
            regionList22.cities.add("Idah");
            regionList22.cities.add("Igala Mela");
            regionList22.cities.add("Igalamela-Odolu");
            regionList22.cities.add("Ijumu");
            regionList22.cities.add("Kabba/Bunu");
            regionList22.cities.add("Kogi LGA");
            regionList22.cities.add("Kotonkarfe/Kogi");
            regionList22.cities.add("Lokoja");
            regionList22.cities.add("Mopa-Muro");
            regionList22.cities.add("Ofu");
            regionList22.cities.add("Ogori/Magongo");
            regionList22.cities.add("Okehi");
            regionList22.cities.add("Okene");
            regionList22.cities.add("Olamaboro");
            regionList22.cities.add("Omala");
            regionList22.cities.add("Yagba East");
            regionList22.cities.add("Yagba West");

            list.add(regionList22);

            // Index 23, "Kwara", 17 entries. "Ifelodun-Kwara" and "Irepodun-Kwara" differ as
            // strings from Osun's suffixed forms, but "Kaiama" matches Bayelsa's exactly.
            RegionList regionList23 = new RegionList("Kwara");
            regionList23.cities.add("Asa");
            regionList23.cities.add("Baruten");
            regionList23.cities.add("Edu");
            regionList23.cities.add("Ekiti-Kwara");
            regionList23.cities.add("Ifelodun-Kwara");
            regionList23.cities.add("Ilorin East");
            regionList23.cities.add("Ilorin South");
            regionList23.cities.add("Ilorin West");
            regionList23.cities.add("Irepodun-Kwara");
            regionList23.cities.add("Isin");
            regionList23.cities.add("Kaiama");
            regionList23.cities.add("Moro");
            regionList23.cities.add("Offa");
            regionList23.cities.add("Oke-Ero");
            regionList23.cities.add("Osin");
            regionList23.cities.add("Oyun");
            regionList23.cities.add("Pategi");

            list.add(regionList23);

            // Index 24, "Lagos", 59 entries, the most of any region. "Ejigbo", "Olorunda" and
            // "Surulere" here differ as strings from the suffixed forms under Osun and Oyo, while
            // "Oriade" matches Osun's exactly.
            RegionList regionList24 = new RegionList("Lagos");
            regionList24.cities.add("Agbado/Oke-Odo");
            regionList24.cities.add("Agboyi/Ketu");
            regionList24.cities.add("Agege");
            regionList24.cities.add("Ajah");
            regionList24.cities.add("Ajeromi-IfeLodun");
            regionList24.cities.add("Alimosho");
            regionList24.cities.add("Amuwo-Odofin");
            regionList24.cities.add("Apapa");
            regionList24.cities.add("Apapa-Iganmu");
            regionList24.cities.add("Badagry");
            regionList24.cities.add("Badagry West");
            regionList24.cities.add("Bariga");
            regionList24.cities.add("Coker Aguda");
            regionList24.cities.add("Egbe Idimu");
            regionList24.cities.add("Ejigbo");
            regionList24.cities.add("Epe");
            regionList24.cities.add("Eredo");
            regionList24.cities.add("Eti-Osa");
            regionList24.cities.add("Gbagada");
            regionList24.cities.add("Iba");
            regionList24.cities.add("Ibeju");
            regionList24.cities.add("Ifako-Ijaiye");
            regionList24.cities.add("Igbogbo/Bayeku");
            regionList24.cities.add("Ijede");
            regionList24.cities.add("Ikeja");
            regionList24.cities.add("Ikorodu");
            regionList24.cities.add("Ikorodu North");
            regionList24.cities.add("Ikorodu West");
            regionList24.cities.add("Ikosi Ejinrin");
            regionList24.cities.add("Ikotun/Igando");
            regionList24.cities.add("Ikoyi");
            regionList24.cities.add("Ilupeju");
            regionList24.cities.add("Imota");
            regionList24.cities.add("Ipaja");
            regionList24.cities.add("Isolo");
            regionList24.cities.add("Itire Ikate");
            regionList24.cities.add("Kosofe");
            regionList24.cities.add("Lagos Island East");
            regionList24.cities.add("Lagos Island West");
            regionList24.cities.add("Lagos Mainland");
            regionList24.cities.add("Lekki Phase 1");
            regionList24.cities.add("Lekki Phase 2");
            regionList24.cities.add("Magodo");
            regionList24.cities.add("Maryland");
            regionList24.cities.add("Mosan/Okunola");
            regionList24.cities.add("Mushin");
            regionList24.cities.add("Ojo");
            regionList24.cities.add("Ojodu");
            regionList24.cities.add("Ojokoro");
            regionList24.cities.add("Ojota");
            regionList24.cities.add("Olorunda");
            regionList24.cities.add("Oriade");
            regionList24.cities.add("Orile");
            regionList24.cities.add("Oshodi-Isolo");
            regionList24.cities.add("Oto-Awori");
            regionList24.cities.add("Shomolu");
            regionList24.cities.add("Surulere");
            regionList24.cities.add("Victoria Island");
            regionList24.cities.add("Yaba");

            list.add(regionList24);

            // Index 25, "Nasarawa", 14 add calls; the region name also appears as a child string
            // here.
            RegionList regionList25 = new RegionList("Nasarawa");
            regionList25.cities.add("Akwanga");
            regionList25.cities.add("Awe");
            regionList25.cities.add("Doma");
            regionList25.cities.add("Karu-Nasarawa");
            regionList25.cities.add("Keana");
            regionList25.cities.add("Keffi");
            regionList25.cities.add("Kokona");
            regionList25.cities.add("Lafia");
            regionList25.cities.add("Nasarawa");
            regionList25.cities.add("Nasarawa");
            regionList25.cities.add("Nasarawa-Eggon");
            regionList25.cities.add("Obi-Nasarawa");
            regionList25.cities.add("Toto");
            regionList25.cities.add("Wamba");

            list.add(regionList25);

            // Index 26, "Niger", 26 entries.
            RegionList regionList26 = new RegionList("Niger");
            regionList26.cities.add("Agaie");
            regionList26.cities.add("Agwara");
            regionList26.cities.add("Bida");
            regionList26.cities.add("Borgu");
            regionList26.cities.add("Bosso");
            regionList26.cities.add("Chanchaga");
            regionList26.cities.add("Edati");
            regionList26.cities.add("Gbako");
            regionList26.cities.add("Gurara");
            regionList26.cities.add("Katcha");
            regionList26.cities.add("Kontagora");
            regionList26.cities.add("Lapai");
            regionList26.cities.add("Lavun");
            regionList26.cities.add("Magama");
            regionList26.cities.add("Mariga");
            regionList26.cities.add("Mashegu");
            regionList26.cities.add("Mgama");
            regionList26.cities.add("Minna");
            regionList26.cities.add("Mokwa");
            regionList26.cities.add("Muya");
            regionList26.cities.add("Paikoro");
            regionList26.cities.add("Rafi");
            regionList26.cities.add("Rijau");
            regionList26.cities.add("Shiroro");
            regionList26.cities.add("Suleja");
            regionList26.cities.add("Tafa");

            list.add(regionList26);

            // Index 27, "Ogun", 20 entries.
            RegionList regionList27 = new RegionList("Ogun");
            regionList27.cities.add("Abeokuta North");
            regionList27.cities.add("Abeokuta South");
            regionList27.cities.add("Ado-Odo/Ota");
            regionList27.cities.add("Egbado North");
            regionList27.cities.add("Egbado South");
            regionList27.cities.add("Ewekoro");
            regionList27.cities.add("Ifo");
            regionList27.cities.add("Ijebu East");
            regionList27.cities.add("Ijebu North");
            regionList27.cities.add("Ijebu North East");
            regionList27.cities.add("Ijebu Ode");
            regionList27.cities.add("Ikenne");
            regionList27.cities.add("Imeko Afon");
            regionList27.cities.add("Apokia");
            regionList27.cities.add("Obafemi-Owode");
            regionList27.cities.add("Odeda");
            regionList27.cities.add("Odogbolu");
            regionList27.cities.add("Ogun Waterside");
            regionList27.cities.add("Remo North");
            regionList27.cities.add("Sagamu");

            list.add(regionList27);

            // Index 28, "Ondo", 12 entries.
            RegionList regionList28 = new RegionList("Ondo");
            regionList28.cities.add("Akoko North East");
            regionList28.cities.add("Akoko North West");
            regionList28.cities.add("Akoko South East");
            regionList28.cities.add("Akoko South West");
            regionList28.cities.add("Akure North");
            regionList28.cities.add("Akure South");
            regionList28.cities.add("Ese-Odo");
            regionList28.cities.add("Idanre");
            regionList28.cities.add("Ifedore");
            regionList28.cities.add("Ilaje");
            regionList28.cities.add("Ile-Oluji-Okeigbo");
            regionList28.cities.add("Irele");

            list.add(regionList28);

            // Index 29, "Osun", 30 entries. Most entries it shares with other regions carry an
            // "-Osun" suffix, but "Oriade" does not, so for that pick the group string is what
            // separates it from Lagos.
            RegionList regionList29 = new RegionList("Osun");
            regionList29.cities.add("Aiyedade");
            regionList29.cities.add("Aiyedire");
            regionList29.cities.add("Atakumosa East");
            regionList29.cities.add("Atakumosa West");
            regionList29.cities.add("Boluwaduro");
            regionList29.cities.add("Boripe");
            regionList29.cities.add("Ede North");
            regionList29.cities.add("Ede South");
            regionList29.cities.add("Egbedore");
            regionList29.cities.add("Ejigbo-Osun");
            regionList29.cities.add("Ife Central");
            regionList29.cities.add("Ife East");
            regionList29.cities.add("Ife North");
            regionList29.cities.add("Ife South");
            regionList29.cities.add("Ifedayo");
            regionList29.cities.add("Ifelodun-Osun");
            regionList29.cities.add("Ila");
            regionList29.cities.add("Ilesa East");
            regionList29.cities.add("Ilesa West");
            regionList29.cities.add("Irepodun-Osun");
            regionList29.cities.add("Irewole");
            regionList29.cities.add("Isokan");
            regionList29.cities.add("Iwo");
            regionList29.cities.add("Obokun");
            regionList29.cities.add("Odo-Otin");
            regionList29.cities.add("Ola-Oluwa");
            regionList29.cities.add("Olorunda-Osun");
            regionList29.cities.add("Oriade");
            regionList29.cities.add("Orolu");
            regionList29.cities.add("Osogbo");

            list.add(regionList29);

            // Index 30, "Oyo", 33 entries; "Surulere-Oyo" differs as a string from Lagos's
            // "Surulere".
            RegionList regionList30 = new RegionList("Oyo");
            regionList30.cities.add("Afijio");
            regionList30.cities.add("Akinyele");
            regionList30.cities.add("Atiba");
            regionList30.cities.add("Atigbo");
            regionList30.cities.add("Egbeda");
            regionList30.cities.add("Ibadan North");
            regionList30.cities.add("Ibadan North East");
            regionList30.cities.add("Ibadan North West");
            regionList30.cities.add("Ibadan South East");
            regionList30.cities.add("Ibadan South West");
            regionList30.cities.add("Ibarapa Central");
            regionList30.cities.add("Ibarapa East");
            regionList30.cities.add("Ibarapa North");
            regionList30.cities.add("Ido");
            regionList30.cities.add("Irepo");
            regionList30.cities.add("Iseyin");
            regionList30.cities.add("Itesiwaju");
            regionList30.cities.add("Iwajowa");
            regionList30.cities.add("Kajola");
            regionList30.cities.add("Lagelu");
            regionList30.cities.add("Ogbomosho North");
            regionList30.cities.add("Ogbomosho South");
            regionList30.cities.add("Ogo Oluwa");
            regionList30.cities.add("Olorunsogo");
            regionList30.cities.add("Oluyole");
            regionList30.cities.add("Ona-Ara");
            regionList30.cities.add("Orelope");
            regionList30.cities.add("Ori Ire");
            regionList30.cities.add("Oyo East");
            regionList30.cities.add("Oyo West");
            regionList30.cities.add("Saki East");
            regionList30.cities.add("Saki West");
            regionList30.cities.add("Surulere-Oyo");

            list.add(regionList30);

            // Index 31, "Plateau", 17 entries.
            RegionList regionList31 = new RegionList("Plateau");
            regionList31.cities.add("Barkin Ladin");
            regionList31.cities.add("Bassa-Plateau");
            regionList31.cities.add("Bokkos");
            regionList31.cities.add("Jos East");
            regionList31.cities.add("Jos North");
            regionList31.cities.add("Jos South");
            regionList31.cities.add("Kanam");
            regionList31.cities.add("Kanke");
            regionList31.cities.add("Langtang North");
            regionList31.cities.add("Langtang South");
            regionList31.cities.add("Mangu");
            regionList31.cities.add("Mikang");
            regionList31.cities.add("Pankshin");
            regionList31.cities.add("Quaan Pan");
            regionList31.cities.add("Riyom");
            regionList31.cities.add("Shendam");
            regionList31.cities.add("Wase");

            list.add(regionList31);

            // Index 32, "Rivers", 23 entries.
            RegionList regionList32 = new RegionList("Rivers");
            regionList32.cities.add("Abua/Odual");
            regionList32.cities.add("Ahoada East");
            regionList32.cities.add("Ahoada West");
            regionList32.cities.add("Akuku Toru");
            regionList32.cities.add("Andoni");
            regionList32.cities.add("Asari Toru");
            regionList32.cities.add("Bonny");
            regionList32.cities.add("Degema");
            regionList32.cities.add("Eleme");
            regionList32.cities.add("Emohua");
            regionList32.cities.add("Etche");
            regionList32.cities.add("Gokana");
            regionList32.cities.add("Ikwere");
            regionList32.cities.add("Khana");
            regionList32.cities.add("Obio-Akpor");
            regionList32.cities.add("Ogba/Egbema/Ndoni");
            regionList32.cities.add("Ogu/Bolo");
            regionList32.cities.add("Okrika");
            regionList32.cities.add("Omuma");
            regionList32.cities.add("Opobo/Nkoro");
            regionList32.cities.add("Oyigbo");
            regionList32.cities.add("Port-Harcourt");
            regionList32.cities.add("Tai");

            list.add(regionList32);

            // Index 33, "Sokoto", 23 entries; "Gudu LGA" differs as a string from Abuja's "Gudu".
            RegionList regionList33 = new RegionList("Sokoto");
            regionList33.cities.add("Binji");
            regionList33.cities.add("Bodinga");
            regionList33.cities.add("Dange-Shuni");
            regionList33.cities.add("Gada");
            regionList33.cities.add("Goronyo");
            regionList33.cities.add("Gudu LGA");
            regionList33.cities.add("Gwadabawa");
            regionList33.cities.add("Illela");
            regionList33.cities.add("Isa");
            regionList33.cities.add("Kebbe");
            regionList33.cities.add("Kware");
            regionList33.cities.add("Rabah");
            regionList33.cities.add("Sabon Birni");
            regionList33.cities.add("Shagari");
            regionList33.cities.add("Silame");
            regionList33.cities.add("Sokoto North");
            regionList33.cities.add("Sokoto South");
            regionList33.cities.add("Tambuwal");
            regionList33.cities.add("Tangaza");
            regionList33.cities.add("Tureta");
            regionList33.cities.add("Wamako");
            regionList33.cities.add("Wurno");
            regionList33.cities.add("Yabo");

            list.add(regionList33);

            // Index 34, "Taraba", 17 entries.
            RegionList regionList34 = new RegionList("Taraba");
            regionList34.cities.add("Ardo-Kola");
            regionList34.cities.add("Bali");
            regionList34.cities.add("Casol");
            regionList34.cities.add("Donga");
            regionList34.cities.add("Gashaka");
            regionList34.cities.add("Gassol");
            regionList34.cities.add("Ibi");
            regionList34.cities.add("Jalingo");
            regionList34.cities.add("Karim-Lamido");
            regionList34.cities.add("Kurmi");
            regionList34.cities.add("Lau");
            regionList34.cities.add("Sardauna");
            regionList34.cities.add("Takum");
            regionList34.cities.add("Ussa");
            regionList34.cities.add("Wukari");
            regionList34.cities.add("Yorro");
            regionList34.cities.add("Zing");

            list.add(regionList34);

            // Index 35, "Yobe", 18 entries.
            RegionList regionList35 = new RegionList("Yobe");
            regionList35.cities.add("Bode");
            regionList35.cities.add("Bursari");
            regionList35.cities.add("Damaturu");
            regionList35.cities.add("Fika");
            regionList35.cities.add("Fune");
            regionList35.cities.add("Geidam");
            regionList35.cities.add("Gujba");
            regionList35.cities.add("Gulani");
            regionList35.cities.add("Jakusko");
            regionList35.cities.add("Karasuwa");
            regionList35.cities.add("Karawa");
            regionList35.cities.add("Machina");
            regionList35.cities.add("Nangere");
            regionList35.cities.add("Nguru");
            regionList35.cities.add("Potiskum");
            regionList35.cities.add("Tarmua");
            regionList35.cities.add("Yunusari");
            regionList35.cities.add("Yusufari");

            list.add(regionList35);

            // Index 36, "Zamfara", 15 entries, the last region built.
            RegionList regionList36 = new RegionList("Zamfara");
            regionList36.cities.add("Anka");
            regionList36.cities.add("Bakura");
            regionList36.cities.add("Birnin Magaji");
            regionList36.cities.add("Bukkuyum");
            regionList36.cities.add("Bungudu");
            regionList36.cities.add("Gummi");
            regionList36.cities.add("Gusau");
            regionList36.cities.add("Kaura Namoda");
            regionList36.cities.add("Maradun");
            regionList36.cities.add("Maru");
            regionList36.cities.add("Namoda");
            regionList36.cities.add("Shinkafi");
            regionList36.cities.add("Talata Mafara");
            regionList36.cities.add("Tsafe");
            regionList36.cities.add("Zurmi");


            // The last append, at index 36, so the task's list holds 37 regions when
            // doInBackground returns; none of them has reached the screen yet.
            list.add(regionList36);

            // Void allows only null as a result; onPostExecute ignores its argument and reads the
            // task's list instead.
            return null;
        }

        /**
         * Called on the main thread only after doInBackground has returned, so the shared list is
         * changed on the thread that draws the view, and regionAdapter is already set because
         * onCreate finished first.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread after doInBackground returns. This is where
            // the shared list takes all the regions and the adapter is told of them.
            PickerRegion.this.list.addAll(list);
            // Needed because adding to the list alone does not tell the adapter its data changed;
            // without this call the view can keep drawing the empty list from onCreate.
            regionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow's android.R.id.home closes the picker, and it closes without reporting
        // any pick to the listener; other items fall through unchanged.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        // finish() does not return early, so the superclass still handles every item, including
        // home, and its result is what this method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void childClicked(String group, String child) {
        // With no listener set, a tap does nothing and the picker stays open. With one, the group
        // and child strings are passed on unchanged.
        if (regionClicked != null){
            regionClicked.regionClicked(group, child);
            // finish() comes after the callback, so the listener runs while the picker is still
            // showing, and the picker closes only when a pick was actually delivered.
            finish();
        }
    }

    /**
     * Callback for whoever opened the picker; it receives the group and child strings that
     * childClicked forwards, with the group needed to tell apart children such as "Kaura" that
     * appear under two regions.
     */
    public interface RegionClicked{
        void regionClicked(String group, String child);
    }
}

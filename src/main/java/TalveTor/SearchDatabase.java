/*
 * An SQLiteOpenHelper for a SEARCH table of past search strings. Its onCreate and onUpgrade do
 * nothing, so the table exists only once a caller runs CREATE_SEARCH_TABLE through queryData.
 * addSearched appends an entry, getSearchCount counts all entries, and getSearched returns only
 * the newest seven. dropTable removes the table and does not recreate it.
 */
package TalveTor;

import ModelPackage.SearchList;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class SearchDatabase extends SQLiteOpenHelper {

    public SearchDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    /**
     * Runs one SQL statement with no bound arguments on the writable database.
     */
    public void queryData(String sql){
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
    }

    public static final String CREATE_SEARCH_TABLE = "CREATE TABLE IF NOT EXISTS SEARCH (" +
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "search TEXT NOT NULL)";

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

    }

    public void dropTable(){
        SQLiteDatabase database = getWritableDatabase();
        String dropTable =  "DROP TABLE IF EXISTS SEARCH";
        database.execSQL(dropTable);
    }

    /**
     * The NULL id lets AUTOINCREMENT assign the next id. The text is bound as the only parameter.
     */
    public void addSearched(SearchList sl){
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "INSERT INTO SEARCH VALUES (NULL,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();

        statement.bindString(1,sl.getText());

        statement.executeInsert();
        db.close();
    }

    /**
     * Counts by fetching every row and reading the cursor's row count.
     */
    public int getSearchCount(){
        String getQuery = "SELECT  * FROM SEARCH";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(getQuery,null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Results come newest first, with a limit of "7". Example: with ids 1 to 10 stored, it returns
     * ids 10 down to 4.
     */
    public List<SearchList> getSearched(){
        List<SearchList> list = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("SEARCH",new String[]{"id","search"},null,null,null,null,"id DESC","7");

        if (cursor.moveToFirst()){
            do {
                SearchList l = new SearchList();
                // The id is read as a string and then parsed to an int.
                l.setId(Integer.parseInt(cursor.getString(0)));
                l.setText(cursor.getString(1));

                list.add(l);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}

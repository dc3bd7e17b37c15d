/*
 * An SQLiteOpenHelper over the CART table, which holds one row per phone in the cart with its
 * quantity. The cart screen reads it through getAllPhones and getPhonesCount, removes rows with
 * deletePhone, and changes counts with increaseQuantity and decreaseQuantity. onCreate does
 * nothing, so callers must create the table with queryData or CREATE_PHONES_TABLE. addPhones binds
 * values by position and getAllPhones reads them by column index. Both follow the column order of
 * CREATE_PHONES_TABLE, so that order must stay as it is.
 */
package TalveTor;

import ModelPackage.Phones;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart extends SQLiteOpenHelper {

    public ShoppingCart(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    public void queryData(String sql){
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
    }

    /**
     * The column order here fixes the positions used by addPhones and getAllPhones, indexes 0 to
     * 15 with id at 0.
     */
    public static final String CREATE_PHONES_TABLE = "CREATE TABLE IF NOT EXISTS CART ("+
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"+
            "name TEXT NOT NULL,"+
            "main_price INTEGER NOT NULL,"+
            "main_discount INTEGER NOT NULL,"+
            "price TEXT NOT NULL,"+
            "image1 TEXT NOT NULL,"+
            "image2 TEXT NULL,"+
            "image3 TEXT NULL,"+
            "image4 TEXT NULL,"+
            "detail TEXT NOT NULL,"+
            "category TEXT NOT NULL,"+
            "discount TEXT NOT NULL,"+
            "rating INTEGER NOT NULL,"+
            "image BLOB NULL,"+
            "phoneId TEXT NOT NULL," +
            "quantity INTEGER NOT NULL )";


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

    }

    /**
     * Dropping and recreating the table empties the cart while keeping the table available.
     */
    public void dropTable(){
        SQLiteDatabase database = getWritableDatabase();
        String dropTable =  "DROP TABLE IF EXISTS CART";
        database.execSQL(dropTable);
        // an empty table again, so the screens that are open go on reading the cart after a payment
        database.execSQL(CREATE_PHONES_TABLE);
    }

    /**
     * Matches by phoneId, so every row with that id goes. The database is closed afterwards.
     */
    public void deletePhone(String phoneId){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("CART","phoneId = ?", new String[]{phoneId});
        db.close();
    }

    /**
     * The new value comes from the passed object, not from the stored row. Example: an object
     * holding 4 writes 5. The return value is the number of rows updated.
     */
    public int increaseQuantity(Phones phones){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("quantity", phones.getQuantity() + 1);
        return db.update("CART",values,"phoneId = ?", new String[]{phones.getPhoneId()});
    }

    /**
     * Writes the passed quantity minus one to the rows with this phoneId. Example: 2 becomes 1.
     */
    public int decreaseQuantity(Phones phones){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("quantity", phones.getQuantity() - 1);
        return db.update("CART",values,"phoneId = ?", new String[]{phones.getPhoneId()});
    }

    /**
     * Sets the quantity to 5 for every row whose name matches.
     */
    public int updateCartPhoneQuantity(Phones phones){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("quantity", 5);
        return db.update("CART",values,"name = ?", new String[]{phones.getName()});
    }

    /**
     * Returns how many cart rows have this name. A result of 0 means the phone is not in the cart.
     */
    public int searchPhoneInDatabase(String phoneName){

        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("CART",new String[]{"id","name"},"name = ?",new String[]{phoneName},null,null,null,null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Only the quantity column is used. If several rows share the name, the loop keeps the last
     * row's quantity.
     */
    public int getPhoneQuantity(String phoneName) {
        Phones phones = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("CART",
                new String[]{"id","name","main_price","main_discount","price","image1","image2","image3","image4",
                        "detail","discount","rating","image","phoneId","quantity"},
                "name = ?",
                new String[]{phoneName},
                null,null,null,null);

        if (cursor.moveToFirst()){
            do {
                phones = new Phones();
                phones.setQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity"))));

            }while (cursor.moveToNext());
        }
        cursor.close();
        return phones.getQuantity();
    }

    public void addPhones(Phones phones){
        SQLiteDatabase db = this.getWritableDatabase();

        // Sixteen columns are filled. The leading NULL lets AUTOINCREMENT assign the id, and the
        // 15 placeholders follow the column order.
        String sql = "INSERT INTO CART VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, phones.getName());
        // Integers are bound as strings. The INTEGER columns' affinity in SQLite stores numeric
        // text as integers.
        statement.bindString(2, String.valueOf(phones.getMain_price()));
        statement.bindString(3, String.valueOf(phones.getMain_discount()));
        statement.bindString(4,phones.getPrice());
        statement.bindString(5,phones.getImage1());
        // The nullable columns take NULL where the phone has no such image.
        DatabaseUtils.bindObjectToProgram(statement, 6, phones.getImage2());
        DatabaseUtils.bindObjectToProgram(statement, 7, phones.getImage3());
        DatabaseUtils.bindObjectToProgram(statement, 8, phones.getImage4());
        statement.bindString(9,phones.getDetail());
        statement.bindString(10, phones.getCategory());
        statement.bindString(11, phones.getDiscount());
        statement.bindString(12, String.valueOf(phones.getRating()));
        // Index 13 is the image BLOB column, NULL without a picture.
        DatabaseUtils.bindObjectToProgram(statement, 13, phones.getPhoneImage());
        statement.bindString(14, phones.getPhoneId());
        statement.bindString(15, String.valueOf(phones.getQuantity()));

        statement.executeInsert();
        db.close();
    }

    /**
     * Counts by fetching every row. The cart screen treats 0 as an empty cart.
     */
    public int getPhonesCount(){
        String getQuery = "SELECT  * FROM CART";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(getQuery,null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Column indexes follow CREATE_PHONES_TABLE. Numeric columns are read as strings and parsed,
     * and index 13 is read as a blob.
     */
    public List<Phones> getAllPhones(){
        List<Phones> list = new ArrayList<>();

        String getAllPhones = "SELECT  * FROM CART";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getAllPhones,null);

        if (cursor.moveToFirst()){
            do {
                Phones phones1 = new Phones();
                phones1.setId(Integer.parseInt(cursor.getString(0)));
                phones1.setName(cursor.getString(1));
                phones1.setMain_price(Integer.parseInt(cursor.getString(2)));
                phones1.setMain_discount(Integer.parseInt(cursor.getString(3)));
                phones1.setPrice(cursor.getString(4));
                phones1.setImage1(cursor.getString(5));
                phones1.setImage2(cursor.getString(6));
                phones1.setImage3(cursor.getString(7));
                phones1.setImage4(cursor.getString(8));
                phones1.setDetail(cursor.getString(9));
                phones1.setCategory(cursor.getString(10));
                phones1.setDiscount(cursor.getString(11));
                phones1.setRating(Integer.parseInt(cursor.getString(12)));
                phones1.setPhoneImage(cursor.getBlob(13));
                phones1.setPhoneId(cursor.getString(14));
                phones1.setQuantity(Integer.parseInt(cursor.getString(15)));

                list.add(phones1);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}

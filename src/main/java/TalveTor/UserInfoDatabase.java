/*
 * An SQLiteOpenHelper over a USER table holding name, phone, email, address and region. The cart
 * screen uses getUserCount to decide between collecting the user's details and showing payment: 0
 * means collect them first. onCreate does nothing, so the table must first be created through
 * queryData or CREATE_USER_TABLE. dropTable recreates the table empty.
 */
package TalveTor;

import ModelPackage.User;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDatabase extends SQLiteOpenHelper {

    public UserInfoDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    public void queryData(String sql){
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
    }

    public static final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS USER ("+
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"+
            "name TEXT NOT NULL,"+
            "phone TEXT NOT NULL,"+
            "email TEXT NOT NULL,"+
            "address TEXT NOT NULL,"+
            "region TEXT NOT NULL)";


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

    }

    public void dropTable(){
        SQLiteDatabase database = getWritableDatabase();
        String dropTable =  "DROP TABLE IF EXISTS USER";
        database.execSQL(dropTable);
        // an empty table again, so the screens that are open go on counting users after a logout
        database.execSQL(CREATE_USER_TABLE);
    }

    /**
     * The NULL id lets AUTOINCREMENT assign the next id. The five fields are bound in column
     * order, and the database is closed afterwards.
     */
    public void addUser(User user){
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "INSERT INTO USER VALUES (NULL,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, user.getName());
        statement.bindString(2, user.getPhone());
        statement.bindString(3, user.getEmail());
        statement.bindString(4,user.getAddress());
        statement.bindString(5,user.getRegion());

        statement.executeInsert();
        db.close();
    }

    /**
     * Counts by fetching every row in the table.
     */
    public int getUserCount(){
        String getQuery = "SELECT  * FROM USER";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(getQuery,null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reads every row by column index 0 to 5, in the order of CREATE_USER_TABLE, and parses the id
     * from its string form.
     */
    public List<User> getUser(){
        List<User> list = new ArrayList<>();

        String getAllUsers = "SELECT  * FROM USER";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getAllUsers,null);

        if (cursor.moveToFirst()){
            do {
                User user = new User();
                user.setId(Integer.parseInt(cursor.getString(0)));
                user.setName(cursor.getString(1));
                user.setPhone(cursor.getString(2));
                user.setEmail(cursor.getString(3));
                user.setAddress(cursor.getString(4));
                user.setRegion(cursor.getString(5));

                list.add(user);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}

/*
 * Creates and upgrades the grape.db SQLite file, at schema version 2, with the drug_barcode and
 * drug_collections tables that the two managers use.
 */
package com.tortenix.medalert.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GrapeDatabaseHelper extends SQLiteOpenHelper {

    public GrapeDatabaseHelper(Context context) {
        super(context, "grape.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS drug_barcode (_id INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, sfda_id INTEGER, approval_number VARCHAR, " +
                "barcode VARCHAR, pic_path VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS drug_collections (_id INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, sfda_id INTEGER, collections_info VARCHAR, " +
                "drug_collection_flg INTEGER)");
    }

    /**
     * Runs when an installed database has a lower version. It only adds drug_collections if that
     * table is absent, leaving drug_barcode and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS drug_collections (_id INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, sfda_id INTEGER, collections_info VARCHAR, " +
                "drug_collection_flg INTEGER)");
    }
}

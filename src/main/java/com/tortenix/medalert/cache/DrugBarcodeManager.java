/*
 * Stores and reads drug barcode records in the drug_barcode table of the database that
 * GrapeDatabaseHelper opens. The constructor opens one writable connection, and every method
 * reuses it. The query methods map each row into a DrugBarcode and return a list that is empty,
 * not null, when nothing matches or the query throws. The write methods log exceptions instead of
 * throwing them, so a caller cannot tell a failed write from a successful one.
 */
package com.tortenix.medalert.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenix.medalert.cache.entity.DrugBarcode;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DrugBarcodeManager {

    private GrapeDatabaseHelper helper;
    /**
     * Opened in the constructor, shared by all methods and never closed in this class.
     */
    private SQLiteDatabase database;

    public DrugBarcodeManager(Context context) {
        helper = new GrapeDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Returns every barcode row for one drug, newest first, because _id autoincrements and the
     * sort is descending.
     */
    public List<DrugBarcode> queryBySfdaId(int sfdaId) {
        List<DrugBarcode> result = new ArrayList<DrugBarcode>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_barcode WHERE sfda_id = ? ORDER BY _id DESC",
                    new String[]{String.valueOf(sfdaId)});
            while (cursor.moveToNext()) {
                DrugBarcode item = new DrugBarcode();
                // Each column is looked up by name, so the mapping does not depend on column order
                // in SELECT *.
                item.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                item.sfdaId = cursor.getInt(cursor.getColumnIndex("sfda_id"));
                item.approvalNumber = cursor.getString(cursor.getColumnIndex("approval_number"));
                item.barcode = cursor.getString(cursor.getColumnIndex("barcode"));
                item.picPath = cursor.getString(cursor.getColumnIndex("pic_path"));
                result.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
        return result;
    }

    public void insert(DrugBarcode barcode) {
        try {
            // The null lets SQLite assign _id, and the four values must follow the table's column
            // order: sfda_id, approval_number, barcode, pic_path.
            database.execSQL("INSERT INTO drug_barcode VALUES(null, ?, ?, ?, ?)", new Object[]{barcode.sfdaId,
                barcode.approvalNumber, barcode.barcode, barcode.picPath});
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
    }

    /**
     * Deletes every row with this exact barcode, whatever drug it belongs to.
     */
    public void deleteByBarcode(String barcode) {
        try {
            database.delete("drug_barcode", "barcode = ?", new String[]{barcode});
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
    }

    /**
     * Uses the same row mapping as queryBySfdaId but has no ORDER BY, so the row order is whatever
     * SQLite returns.
     */
    public List<DrugBarcode> queryByBarcode(String barcode) {
        List<DrugBarcode> result = new ArrayList<DrugBarcode>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_barcode WHERE barcode = ?",
                    new String[]{barcode});
            while (cursor.moveToNext()) {
                DrugBarcode item = new DrugBarcode();
                item.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                item.sfdaId = cursor.getInt(cursor.getColumnIndex("sfda_id"));
                item.approvalNumber = cursor.getString(cursor.getColumnIndex("approval_number"));
                item.barcode = cursor.getString(cursor.getColumnIndex("barcode"));
                item.picPath = cursor.getString(cursor.getColumnIndex("pic_path"));
                result.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
        return result;
    }

    /**
     * Upsert keyed on sfda_id, run in one transaction so the existence check and the write go
     * together. If any row has this id, every row with it gets the new values; otherwise one row
     * is inserted.
     */
    public void saveOrUpdate(DrugBarcode barcode) {
        database.beginTransaction();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_barcode WHERE sfda_id = ?",
                    new String[]{String.valueOf(barcode.sfdaId)});

            if (cursor.moveToNext()) {
                database.execSQL("UPDATE drug_barcode SET approval_number = ?, barcode = ?, " +
                        "pic_path = ? WHERE sfda_id = ?", new Object[]{barcode.approvalNumber,
                                barcode.barcode, barcode.picPath, barcode.sfdaId});
            } else {
                database.execSQL("INSERT INTO drug_barcode VALUES(null, ?, ?, ?, ?)",
                        new Object[]{barcode.sfdaId, barcode.approvalNumber, barcode.barcode,
                                barcode.picPath});
            }
            cursor.close();
            // Reached only when both statements succeed; otherwise endTransaction rolls the write
            // back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        } finally {
            database.endTransaction();
        }
    }
}

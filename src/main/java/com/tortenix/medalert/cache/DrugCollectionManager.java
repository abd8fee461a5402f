/*
 * Keeps the user's collected drugs in drug_collections, storing each DrugSearchSolrDocumentEntity
 * as a JSON string keyed by its id in sfda_id. add and remove check for an existing row first, so
 * adding twice keeps a single row and removing an absent entity does nothing. Errors are logged
 * and swallowed, which leaves an empty list or a zero result.
 */
package com.tortenix.medalert.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.util.GsonUtils;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DrugCollectionManager {

    private GrapeDatabaseHelper helper;
    private SQLiteDatabase database;

    public DrugCollectionManager(Context context) {
        helper = new GrapeDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Deserializes each stored JSON string, most recent addition first. Any exception inside the
     * loop ends it, and the entities already added are still returned.
     */
    public List<DrugSearchSolrDocumentEntity> queryAll() {
        List<DrugSearchSolrDocumentEntity> result = new ArrayList<DrugSearchSolrDocumentEntity>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_collections ORDER BY _id DESC",
                    null);
            while (cursor.moveToNext()) {
                String info = cursor.getString(cursor.getColumnIndex("collections_info"));
                result.add(GsonUtils.fromJson(info, DrugSearchSolrDocumentEntity.class));
            }
            cursor.close();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
        return result;
    }

    public void add(DrugSearchSolrDocumentEntity entity) {
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_collections WHERE sfda_id = ?",
                    new String[]{entity.id});
            if (!cursor.moveToNext()) {
                database.execSQL("INSERT INTO drug_collections VALUES(null, ?, ?, ?)",
                        new Object[]{entity.id, GsonUtils.toJson(entity), 0});
            }
            cursor.close();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
    }

    public void remove(DrugSearchSolrDocumentEntity entity) {
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_collections WHERE sfda_id = ?",
                    new String[]{entity.id});
            if (cursor.moveToNext()) {
                database.delete("drug_collections", "sfda_id = ?", new String[]{entity.id});
            }
            cursor.close();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
    }

    /**
     * Returns 1 when a row with the entity's id exists and 0 otherwise, including when the query
     * throws.
     */
    public Integer isCollected(DrugSearchSolrDocumentEntity entity) {
        Integer result = 0;
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM drug_collections WHERE sfda_id = ?",
                    new String[]{entity.id});
            result = cursor.moveToNext() ? 1 : 0;
            cursor.close();
        } catch (Exception e) {
            Logger.log("DBDrugBarcodeManager", e.getMessage());
        }
        return result;
    }
}

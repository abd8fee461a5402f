/*
 * Builds GET URLs for drug, manufacturer and adverse-reaction queries and queues Gson-parsed
 * requests through the shared get helper. Each public method only composes a path and picks a
 * success listener, an error listener and a parse Type. get turns the path into a full URL with
 * buildDataAnalysisUrl, logs it and hands the request to netManager under this class's tag.
 * Integer ids are concatenated as decimal text, while string values pass through encode first.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.util.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * Drug data calls on the data-analysis server (all GET); each reply reaches the callback as its
 * entity, or null on a network or parse error.
 */
public class ApiService extends ApiClient {

    /**
     * Used both as the log tag and as the tag the requests are queued under in netManager.
     */
    private static final String TAG = "ApiService";

    /**
     * The int id is appended as plain decimal text, so no encoding is needed; for example sfdaId
     * 1024 gives 'v2/dt/drug/info?sfdaId=1024'.
     */
    public void getDrugInfo(int sfdaId, ObjectCallback callback) {
        get("v2/dt/drug/info?sfdaId=" + sfdaId, new DrugInfoListener(this, callback),
                new DrugInfoErrorListener(this, callback), new DrugInfoTypeToken(this).getType());
    }

    /**
     * EntityListener serves as both the success and the error listener here, so an error reaches
     * the callback as null.
     */
    public void getDrugAdrData(int sfdaId, ObjectCallback callback) {
        get("v2/dt/drug/adrData?sfdaId=" + sfdaId, new EntityListener(callback),
                new EntityListener(callback), new DrugADRDataTypeToken(this).getType());
    }

    /**
     * The approval number is URL-encoded, so characters such as spaces or '&' cannot break the
     * query string.
     */
    public void queryDrugByApprovalNumber(String approvalNumber, ObjectCallback callback) {
        get("v2/dt/drug/queryByApprovalNumber?approvalNumber=" + encode(approvalNumber),
                new DrugSFDAInfoMobileListener(this, callback), new DrugSFDAInfoMobileErrorListener(this, callback),
                new DrugSFDAInfoMobileTypeToken(this).getType());
    }

    public void getSimilarDrugNames(String productNameCn, ObjectCallback callback) {
        get("v2/dt/drug/similarNames?productNameCn=" + encode(productNameCn),
                new SimilarDrugNameListListener(this, callback), new SimilarDrugNameListErrorListener(this, callback),
                new SimilarDrugNameListTypeToken(this).getType());
    }

    public void getManuals(int sfdaId, ObjectCallback callback) {
        get("v2/dt/drug/manuals?sfdaId=" + sfdaId, new ManualListListener(this, callback),
                new ManualListErrorListener(this, callback), new ManualListTypeToken(this).getType());
    }

    public void getApprovalNumbers(int sfdaId, ObjectCallback callback) {
        get("v2/dt/drug/approvalNumbers?sfdaId=" + sfdaId, new HashMapListener(this, callback),
                new HashMapErrorListener(this, callback), new HashMapTypeToken(this).getType());
    }

    public void getBarcodes(int sfdaId, ObjectCallback callback) {
        get("v2/dt/drug/barcodes?sfdaId=" + sfdaId, new DrugBarcodeListListener(this, callback),
                new DrugBarcodeListErrorListener(this, callback), new DrugBarcodeListTypeToken(this).getType());
    }

    public void reqDrugSearch(String approvalNumber, ObjectCallback callback) {
        get("v2/dt/drug/searchByApprovalNumber?approvalNumber=" + encode(approvalNumber),
                new DrugSFDAInfoListListener(this, callback), new DrugSFDAInfoListErrorListener(this, callback),
                new DrugSFDAInfoListTypeToken(this).getType());
    }

    public void requestApprovalSearch(String approvalNumber, ObjectCallback callback) {
        get("v2/dt/drug/approvalSearch?approvalNumber=" + encode(approvalNumber),
                new DrugSFDAInfo2ListListener(this, callback), new DrugSFDAInfo2ListErrorListener(this, callback),
                new DrugSFDAInfo2ListTypeToken(this).getType());
    }

    public void requestManufacturerInfo(String name, ObjectCallback callback) {
        get("v2/dt/manufacturer/info?name=" + encode(name), new ManufacturerInfoListener(this, callback),
                new ManufacturerInfoErrorListener(this, callback), new ManufacturerInfoTypeToken(this).getType());
    }

    public void getAdrDetail(int adrId, ObjectCallback callback) {
        get("v2/dt/adr/detail?id=" + adrId, new DrugADRDetailListener(this, callback),
                new DrugADRDetailErrorListener(this, callback), new DrugADRDetailTypeToken(this).getType());
    }

    /**
     * Drug search: searchFlg "1" name, "3" manufacturer, "4" other; page is 1-based, sort 1
     * ascending and 2 descending. Empty or null values are sent empty.
     */
    public void search(String searchFlg, String keyword, String fq, String rows, String page, String sort,
                       ObjectCallback callback) {
        get("v2/dt/drug/search?searchFlg=" + encode(searchFlg) + "&keyword=" + encode(keyword) + "&fq=" + encode(fq)
                        + "&rows=" + encode(rows) + "&page=" + encode(page) + "&sort=" + encode(sort),
                new EntityListener(callback), new EntityListener(callback), new DrugSearchTypeToken(this).getType());
    }

    /**
     * Passes null page and sort, which encode turns into empty values, so the URL ends with
     * '&page=&sort='.
     */
    public void search(String searchFlg, String keyword, String fq, String rows, ObjectCallback callback) {
        search(searchFlg, keyword, fq, rows, null, null, callback);
    }

    /**
     * Sends the same request as the five-argument search, with no parameter changed.
     */
    public void searchDrugs(String searchFlg, String keyword, String fq, String rows, ObjectCallback callback) {
        search(searchFlg, keyword, fq, rows, callback);
    }

    public void requestDrugSearch(String searchFlg, String keyword, String fq, String rows, ObjectCallback callback) {
        search(searchFlg, keyword, fq, rows, callback);
    }

    /**
     * The barcode travels in the keyword parameter of the ordinary search.
     */
    public void reqDrugSearchByBarcode(String searchFlg, String barcode, String fq, String rows, ObjectCallback callback) {
        search(searchFlg, barcode, fq, rows, callback);
    }

    /**
     * The Type is set on the request before it is queued, so it must describe the T that the
     * success listener expects.
     */
    private <T> void get(String path, Response.Listener<T> listener, Response.ErrorListener errorListener, Type type) {
        String url = buildDataAnalysisUrl(path);
        Logger.log(TAG, "url=" + url);
        GsonRequest<T> request = new GsonRequest<T>(Request.Method.GET, url, listener, errorListener);
        request.setType(type);
        netManager.addRequest(request, TAG);
    }

    /**
     * Null becomes an empty string and other values are UTF-8 form-encoded; for example 'a b&c'
     * becomes 'a+b%26c'. If the charset were unsupported, the raw value would be returned
     * unencoded.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Hands the parsed entity, or null on an error, to the callback. */
    private class EntityListener implements Response.Listener<Object>, Response.ErrorListener {
        /**
         * As an inner class, its notifyCallback calls resolve to this ApiService, and one instance
         * can be registered as both listener and error listener.
         */
        private final ObjectCallback callback;

        EntityListener(ObjectCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Object entity) {
            notifyCallback(callback, entity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The VolleyError is dropped, so the callback only sees null and cannot tell a network
            // failure from a parse failure.
            notifyCallback(callback, null);
        }
    }
}

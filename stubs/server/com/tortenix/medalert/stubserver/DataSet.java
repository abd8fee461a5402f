/*
 * load() has StubServer.GSON build the whole tree of nested types from the JSON, and Accounts and
 * Drugs then read it and change it in memory: Drugs.publish adds articles, and votes change ADR
 * counts. Nothing here writes back to data.json. millis() reads a string of ten characters or
 * fewer as a yyyy-MM-dd date at local midnight, and a longer one by TIME.
 */
package com.tortenix.medalert.stubserver;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The stand-in server's data set, read from stubs/server/data.json. */
final class DataSet {
    /** The form of a date with its time (a published article's); data.json gives dates alone. */
    static final String TIME = "yyyy-MM-dd HH:mm:ss.SSS";
    String publicBucket;
    String articleBase;
    String adrBase;
    List<String> hotWords;
    List<String> carousel;
    Version version;
    ThirdParty thirdparty;
    Campaign campaign;
    List<Drug> drugs;
    List<Maker> manufacturers;
    List<Article> articles;

    static final class Drug {
        int id;
        Integer relatedDrugId;
        Integer relatedImportedId;
        String productNameCn, productNameEn, tradeName, simpleCommonName, approvalNumber, dosageForm, specifications,
                productCategory, manufacturer, manufacturerAddress, eleccode, indication;
        List<String> simpleCompany, barcodes, similarNames;
        int securityClassification, publicFlg;
        long score;
        List<Pic> boxPics;
        List<Manual> manuals;
        List<Adr> adr;
    }

    static final class Pic {
        long id;
        String path;
        int positionFlg;
    }

    static final class Manual {
        int id, catgoryId;
        String contentName, contentDetail;
    }

    static final class Adr {
        long id, reactionId;
        int adrLevel, identifyRate, voteWarningCount, voteNormalCount, feedbackType;
        String title, summary, keywords, authorCn, organization, magazineNameCn, magazineNameEn, magazineDate,
                publishDate;
    }

    static final class Maker {
        String name, registerCapital, region, publicDate, stockName, stockNo, memo, createDate, companyNameEn;
    }

    static final class Article {
        int id, visits;
        String title, pic, publishDate, fromName, version, titleLevel;
    }

    static final class ThirdParty {
        Integer id;
        String key1, key2, key3;
    }

    static final class Version {
        String appId, id, descrip, apk;
        int versioncode, forceBelow;
    }

    static final class Campaign {
        String start, end, appBtnDisplayFlg, appBtnName, shareTitle, sharePic, shareUrl;
    }

    /** stubs/server/data.json under the working directory (the project dir), else from the class path. */
    static DataSet load() {
        File file = new File(System.getProperty("user.dir"), "stubs/server/data.json");
        try (Reader r = file.isFile()
                ? Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)
                : new InputStreamReader(resource(), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(r, DataSet.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the stub server's data set " + file, e);
        }
    }

    private static InputStream resource() {
        InputStream in = DataSet.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IllegalStateException("data.json not found");
        }
        return in;
    }

    /** Keys of the pictures the data set names, served from the public bucket. */
    List<String> pictureKeys() {
        List<String> keys = new ArrayList<>(carousel);
        keys.add(campaign.sharePic);
        for (Drug d : drugs) {
            for (Pic p : d.boxPics) {
                keys.add(p.path);
            }
        }
        for (Article a : articles) {
            if (a.pic != null) {
                keys.add(a.pic);
            }
        }
        return keys;
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat(date.length() > 10 ? TIME : "yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}

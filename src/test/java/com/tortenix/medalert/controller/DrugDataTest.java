/*
 * Exercises the read-only drug data calls against the stub server. These cover search by name,
 * indication, maker and barcode with facets and paging; detail lookups by drug id, ADR id, name,
 * approval number and maker; keyword hints; article paging by date; version checks, service keys,
 * campaign calls and page reports. setUp starts the server before each test. The helpers turn
 * search results into ordered id lists and pick facets by name, so assertions check both content
 * and order.
 */
package com.tortenix.medalert.controller;

import static com.tortenix.medalert.controller.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortenix.medalert.entity.ArticleListEntity;
import com.tortenix.medalert.entity.BuzzWordEntity;
import com.tortenix.medalert.entity.DrugADRDataEntity;
import com.tortenix.medalert.entity.DrugADRDetailDataEntity;
import com.tortenix.medalert.entity.DrugBarcodeListEntity;
import com.tortenix.medalert.entity.DrugInfoEntity;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.entity.DrugSFDAInfo2ListEntity;
import com.tortenix.medalert.entity.DrugSFDAInfoListEntity;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.entity.DrugSearchEntity;
import com.tortenix.medalert.entity.DrugSearchFacetFieldEntity;
import com.tortenix.medalert.entity.KeywordListEntity;
import com.tortenix.medalert.entity.ManualListEntity;
import com.tortenix.medalert.entity.ManufacturerInfoEntity;
import com.tortenix.medalert.entity.SimilarDrugNameListEntity;
import com.tortenix.medalert.entity.ThirdPartyServiceEntity;
import com.tortenix.medalert.entity.UpgradeEntity;
import com.tortenix.medalert.prefs.EaMobilePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Drug search and detail (ApiService), keywords, articles, version check and service keys. */
@RunWith(RobolectricTestRunner.class)
public class DrugDataTest {
    private final ApiService api = new ApiService();

    @Before
    public void setUp() {
        Calls.server();
    }

    /**
     * Keeps the order the server returned, because the assertions compare ordered lists.
     */
    private static List<String> ids(DrugSearchEntity e) {
        List<String> ids = new ArrayList<>();
        e.solrDocumentList.forEach(d -> ids.add(d.id));
        return ids;
    }

    private static DrugSearchFacetFieldEntity facet(List<DrugSearchFacetFieldEntity> list, String name) {
        // Throws NoSuchElementException when no facet has the name, so the test fails at once
        // rather than on a null.
        return list.stream().filter(f -> name.equals(f.name)).findFirst().orElseThrow();
    }

    @Test
    public void searchFiltersByFlagAndFacetThenSortsAndPages() {
        // Searching "阿莫西林" returns three drugs; facetField counts two under the common name 阿莫西林胶囊
        // and three maker values, while groupField reports two.
        DrugSearchEntity byName = call(cb -> api.search("1", "阿莫西林", null, "10", "1", "2", cb));
        assertEquals(List.of("1006", "1001", "1002"), ids(byName));
        assertEquals(Long.valueOf(2), facet(byName.facetField, "drugCommonName_s").detail.get("阿莫西林胶囊"));
        assertEquals(3, facet(byName.facetField, "manufacturer_s").count);
        assertEquals(2, facet(byName.groupField, "manufacturer_s").count);

        // Adding the filter "drugCommonName_s:阿莫西林胶囊" together with these paging values leaves
        // only drug 1001.
        DrugSearchEntity page2 = call(cb -> api.search("1", "阿莫西林", "drugCommonName_s:阿莫西林胶囊", "1", "2", "1", cb));
        assertEquals(List.of("1001"), ids(page2));
        DrugSearchEntity byIndication = call(cb -> api.searchDrugs("4", "发热", null, "100", cb));
        assertEquals(List.of("1003", "1004"), ids(byIndication));
        DrugSearchEntity byMaker = call(cb -> api.requestDrugSearch("3", "康元制药有限公司", null, "20", cb));
        assertEquals(List.of("1003", "1001"), ids(byMaker));
        // A barcode search passes empty strings for the fields it does not use and finds drug
        // 1005.
        DrugSearchEntity byBarcode = call(cb -> api.reqDrugSearchByBarcode("", "6945678900068", null, "", cb));
        assertEquals(List.of("1005"), ids(byBarcode));
    }

    @Test
    public void detailCallsLookUpTheDrugByItsKeys() {
        // Drug 1001's detail carries its barcode and its box picture keys; that barcode is the
        // already-recorded code used in PhotoTest.
        DrugInfoEntity info = call(cb -> api.getDrugInfo(1001, cb));
        assertEquals("阿莫西林胶囊", info.commonName);
        assertEquals("6901234560015", info.barCode);
        assertEquals("box/1001-front.png", info.drugBoxPics.get(0).path);

        // The ADR data for 1001 gives the total count, the warning ids and a map keyed by ADR id
        // as a string; its normal reaction id 9001 is then fetched as a detail.
        DrugADRDataEntity adr = call(cb -> api.getDrugAdrData(1001, cb));
        assertEquals(Long.valueOf(2), adr.allADRCount);
        assertEquals(List.of(5001L), adr.warningADRIds);
        assertEquals(Long.valueOf(9001), adr.adrInfo.get("5001").normalAdverseReactionId);
        DrugADRDetailDataEntity detail = call(cb -> api.getAdrDetail(9001, cb));
        assertEquals("阿莫西林致过敏性休克1例", detail.title);

        SimilarDrugNameListEntity similar = call(cb -> api.getSimilarDrugNames("阿莫西林胶囊", cb));
        assertTrue(similar.data.get("productNameCn").contains("阿莫西林片"));
        assertTrue(similar.data.get("tradeName").contains("再安林"));
        ManualListEntity manuals = call(cb -> api.getManuals(1001, cb));
        assertEquals("【用法用量】", manuals.data.get(1).contentName);
        DrugBarcodeListEntity barcodes = call(cb -> api.getBarcodes(1001, cb));
        assertEquals("6901234560022", barcodes.data.get(1).barCode);
        Map<String, Object> numbers = call(cb -> api.getApprovalNumbers(1001, cb));
        assertEquals("ok", numbers.get("rsStatus"));

        DrugSFDAInfoMobileEntity byApproval = call(cb -> api.queryDrugByApprovalNumber("国药准字H20051003", cb));
        assertEquals("布洛芬缓释胶囊", byApproval.productNameCn);
        // The partial approval number "H2005100" matches five drugs.
        DrugSFDAInfoListEntity scanned = call(cb -> api.reqDrugSearch("H2005100", cb));
        assertEquals(5, scanned.data.size());
        // requestApprovalSearch groups its results by key: "origin" holds drug 1001 for the
        // imported number, and an unknown number answers "ng".
        DrugSFDAInfo2ListEntity imported = call(cb -> api.requestApprovalSearch("J20150006", cb));
        assertEquals("1001", imported.data.get("origin").get(0).id);
        DrugSFDAInfo2ListEntity missing = call(cb -> api.requestApprovalSearch("H99999999", cb));
        assertEquals("ng", missing.rsStatus);
        ManufacturerInfoEntity maker = call(cb -> api.requestManufacturerInfo("康元制药有限公司", cb));
        assertEquals("600001", maker.data.stockNo);
    }

    @Test
    public void hotWordsAndSuggestionsMatchTheTypedText() {
        KeywordController keywords = new KeywordController();
        BuzzWordEntity hot = call(cb -> keywords.reqDtHotwordList(cb));
        assertTrue(hot.data.contains("感冒"));
        // The typed prefix "布洛" returns the full drug name as the first suggestion, in the keyWord
        // field.
        KeywordListEntity typed = call(cb -> keywords.reqDtKeywordSearchKey("布洛", cb));
        assertEquals("布洛芬缓释胶囊", typed.solrDocumentList.get(0).get("keyWord"));
    }

    @Test
    public void articlesComeBeforeOrAfterTheDateNewestFirst() {
        ArticleController articles = new ArticleController();
        // before any article published since the data set's (MainScreenTest publishes one)
        ArticleListEntity first = call(cb -> articles.fetchArticles(Date.from(Instant.parse("2025-06-01T00:00:00Z")),
            "PULL_FROM_END", cb));
        // Ten articles lie before the cutoff, newest first, starting with id 401.
        assertEquals(10, first.data.size());
        assertEquals(401, first.data.get(0).id);
        Date oldest = new Date(first.data.get(9).publishDate);
        // Paging PULL_FROM_END from the oldest date on that page goes on with older articles,
        // starting at 411.
        ArticleListEntity older = call(cb -> articles.fetchArticles(oldest, "PULL_FROM_END", cb));
        assertEquals(411, older.data.get(0).id);
        Date third = new Date(first.data.get(2).publishDate);
        // PULL_FROM_START from the third article's date returns the newer ones, and the test
        // expects 401 and then 402 as its last two items.
        ArticleListEntity newer = call(cb -> articles.fetchArticles(third, "PULL_FROM_START", cb));
        assertEquals(401, newer.data.get(newer.data.size() - 2).id);
        assertEquals(402, newer.data.get(newer.data.size() - 1).id);
    }

    @Test
    public void versionCheckServiceKeysCampaignAndPageReports() {
        CheckVersionController versions = new CheckVersionController();
        // Version code 20 gets needupgrade "2" and version code 5 gets "1".
        UpgradeEntity old = call(cb -> versions.checkVersion(20, cb));
        assertEquals("2", old.needupgrade);
        UpgradeEntity ancient = call(cb -> versions.checkVersion(5, cb));
        assertEquals("1", ancient.needupgrade);

        // Fetching the service keys also stores key1 in EaMobilePrefs as the OSS access key.
        ThirdPartyServiceEntity keys = call(cb -> new ThirdPartyServiceController().requestThirdPartyServices(1, cb));
        assertEquals("STUBACCESSKEYID01", keys.key1);
        assertEquals(keys.key1, EaMobilePrefs.getInstance().getOssAccessKey());
        Map<String, Object> carousel = call(cb -> new ThirdPartyServiceController().requestCarouselPics(cb));
        // The carousel reply is an untyped map, so the nested data.pics list is reached by casts.
        assertEquals(3, ((List<?>) ((Map<?, ?>) carousel.get("data")).get("pics")).size());

        UserController users = new UserController();
        // The channel luck calls run after a device registration, which stores the dtoken in prefs
        // (see UserControllerTest).
        call(cb -> new DeviceController().registerDevice(cb));
        Map<String, Object> luck = call(cb -> users.requestChannelLuckCheck(cb));
        assertEquals("ok", luck.get("rsStatus"));
        Map<String, Object> button = call(cb -> users.requestChannelLuckBtnInfo(cb));
        assertEquals("1", ((Map<?, ?>) button.get("data")).get("appBtnDisplayFlg"));
        BaseEntity report = call(cb -> new ReportPageController().reportPageAccess("article_index", cb));
        assertEquals("ok", report.rsStatus);
    }
}

/*
 * Serves the drug paths from DataSet's drug list, joined with the drug boxes that users save
 * through Accounts. barcodesOf and pictures merge each drug's own barcodes and pictures with those
 * boxes, so replies change as boxes arrive. drug() wraps handlers that need the sfdaId drug,
 * accounts.ut() wraps those that need a signed-in user, and lookups by id, approval number or ADR
 * id are linear scans of the data set. Votes sit in a map keyed "userId:adrId", which allows one
 * vote per user and ADR, and insert and delete move the ADR counters and the user's count
 * together.
 */
package com.tortenix.medalert.stubserver;

import static com.tortenix.medalert.stubserver.Accounts.B;
import static com.tortenix.medalert.stubserver.Accounts.blank;
import static com.tortenix.medalert.stubserver.StubServer.ng;
import static com.tortenix.medalert.stubserver.StubServer.ok;

import com.tortenix.medalert.stubserver.Accounts.Box;
import com.tortenix.medalert.stubserver.Accounts.User;
import com.tortenix.medalert.stubserver.DataSet.Adr;
import com.tortenix.medalert.stubserver.DataSet.Article;
import com.tortenix.medalert.stubserver.DataSet.Drug;
import com.tortenix.medalert.stubserver.DataSet.Manual;
import com.tortenix.medalert.stubserver.DataSet.Pic;
import com.tortenix.medalert.stubserver.StubServer.Backend;
import com.tortenix.medalert.stubserver.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** The drug data set: search with facets, keyword suggestions, lookups, ADR data and votes, articles. */
final class Drugs {
    private static final long DAY = 86400000L;
    /** The facet fields as the result screens read them, and the drug values behind them. */
    private static final Map<String, Function<Drug, String>> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("drugCommonName_s", d -> d.productNameCn);
        FIELDS.put("drugGoodsName_s", d -> d.tradeName);
        FIELDS.put("manufacturer_s", d -> d.manufacturer);
        FIELDS.put("drugSecurityClassification", d -> String.valueOf(d.securityClassification));
    }

    private final Backend server;
    private final DataSet data;
    private final Accounts accounts;
    private final Map<String, Map<String, Object>> votes = new LinkedHashMap<>();
    private long nextVoteId = 1;

    Drugs(Backend server, DataSet data, Accounts accounts) {
        this.server = server;
        this.data = data;
        this.accounts = accounts;
    }

    void routes() {
        server.route(B, "v2/dt/hotword/list", r -> ok("data", data.hotWords));
        server.route(B, "v2/dt/keyword/searchKey", this::suggest);
        server.route(B, "v2/dt/feedback/check", this::voteCheck);
        accounts.ut(B, "v2/ut/feedback/insert", this::voteInsert);
        accounts.ut(B, "v2/ut/feedback/delete", this::voteDelete);
        drug("info", (r, d) -> info(d));
        drug("adrData", this::adrData);
        drug("manuals", (r, d) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Manual m : d.manuals) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", m.id);
                item.put("contentName", m.contentName);
                item.put("drugOriginalHtmlCatgoryId", m.catgoryId);
                item.put("fromUrl", data.articleBase.replace("article/", "manual/") + d.id);
                item.put("contentDetail", m.contentDetail);
                item.put("sfdaId", d.id);
                list.add(item);
            }
            return ok("data", list);
        });
        drug("approvalNumbers", (r, d) -> {
            String[][] rows = {{"批准文号", d.approvalNumber}, {"产品名称", d.productNameCn}, {"英文名称", d.productNameEn},
                {"商品名", d.tradeName}, {"剂型", d.dosageForm}, {"规格", d.specifications}, {"生产单位", d.manufacturer},
                {"生产地址", d.manufacturerAddress}, {"产品类别", d.productCategory}};
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] row : rows) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(row[0], row[1]);
                list.add(item);
            }
            return ok("data", list);
        });
        drug("barcodes", (r, d) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String code : d.barcodes) {
                list.add(barcodeItem(list.size() + 1, d, code, "system", null));
            }
            for (Box b : accounts.boxes) {
                if (b.approvalNumber.equals(d.approvalNumber) && !blank(b.barCode) && !d.barcodes.contains(b.barCode)) {
                    list.add(barcodeItem(b.id, d, b.barCode, "user" + b.ownerUserId, (int) b.ownerUserId));
                }
            }
            return ok("data", list);
        });
        server.route(B, "v2/dt/drug/queryByApprovalNumber", r -> {
            Drug d = byApproval(r.q("approvalNumber"));
            if (d == null) {
                return ng("404", "此国药准字号不存在");
            }
            Map<String, Object> m = ok();
            m.putAll(sfda(d));
            return m;
        });
        server.route(B, "v2/dt/drug/searchByApprovalNumber", r -> ok("data", sfdaList(approvalMatches(r))));
        server.route(B, "v2/dt/drug/approvalSearch", r -> {
            List<Drug> self = approvalMatches(r);
            if (self.isEmpty()) {
                return ng("404", "此国药准字号不存在");
            }
            List<Drug> origin = new ArrayList<>();
            for (Drug d : self) {
                Drug o = d.relatedDrugId == null ? null : byId(String.valueOf(d.relatedDrugId));
                if (o != null && !self.contains(o) && !origin.contains(o)) {
                    origin.add(o);
                }
            }
            Map<String, Object> both = new LinkedHashMap<>();
            both.put("self", sfdaList(self));
            both.put("origin", sfdaList(origin));
            return ok("data", both);
        });
        server.route(B, "v2/dt/drug/similarNames", this::similarNames);
        server.route(B, "v2/dt/manufacturer/info", r -> {
            for (DataSet.Maker m : data.manufacturers) {
                if (m.name.equals(r.q("name"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("name", m.name);
                    d.put("registerCapital", m.registerCapital);
                    d.put("region", m.region);
                    d.put("publicDate", DataSet.millis(m.publicDate));
                    d.put("stockName", m.stockName);
                    d.put("stockNo", m.stockNo);
                    d.put("memo", m.memo);
                    d.put("createDate", DataSet.millis(m.createDate));
                    d.put("companyNameEn", m.companyNameEn);
                    return ok("data", d);
                }
            }
            return ng("404", "暂无该企业信息");
        });
        server.route(B, "v2/dt/drug/search", this::search);
        server.route(B, "v2/dt/adr/detail", this::adrDetail);
        server.route(B, "v2/dt/article/list", this::articles);
    }

    private interface DrugRoute {
        Object handle(Req r, Drug d);
    }

    /** A v2/dt/drug path keyed by sfdaId. */
    private void drug(String path, DrugRoute route) {
        server.route(B, "v2/dt/drug/" + path, r -> {
            Drug d = byId(r.q("sfdaId"));
            return d == null ? ng("404", "药品不存在") : route.handle(r, d);
        });
    }

    Drug byId(String id) {
        for (Drug d : data.drugs) {
            if (String.valueOf(d.id).equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** Approval numbers compare without spaces, case or the "国药准字" prefix. */
    private static String norm(String approval) {
        return approval == null ? "" : approval.replace("国药准字", "").replaceAll("\\s", "").toUpperCase();
    }

    Drug byApproval(String approval) {
        for (Drug d : data.drugs) {
            if (!norm(approval).isEmpty() && norm(d.approvalNumber).equals(norm(approval))) {
                return d;
            }
        }
        return null;
    }

    private List<Drug> approvalMatches(Req r) {
        List<Drug> list = new ArrayList<>();
        String q = norm(r.q("approvalNumber"));
        for (Drug d : data.drugs) {
            if (!q.isEmpty() && norm(d.approvalNumber).contains(q)) {
                list.add(d);
            }
        }
        return list;
    }

    /** The drug's barcodes: those of the data set, then those users paired with it through drug boxes. */
    List<String> barcodesOf(Drug d) {
        Set<String> codes = new LinkedHashSet<>(d.barcodes);
        for (Box b : accounts.boxes) {
            if (b.approvalNumber.equals(d.approvalNumber) && !blank(b.barCode)) {
                codes.add(b.barCode);
            }
        }
        return new ArrayList<>(codes);
    }

    /** Box pictures: the data set's (public bucket, storageFlg 1) and users' uploads for the drug. */
    private List<Map<String, Object>> pictures(Drug d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pic p : d.boxPics) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("drugBoxId", d.id);
            m.put("path", p.path);
            m.put("positionFlg", p.positionFlg);
            m.put("storageFlg", 1);
            m.put("memo", "");
            m.put("deletedFlg", 0);
            list.add(m);
        }
        for (Box b : accounts.boxes) {
            if (b.approvalNumber.equals(d.approvalNumber)) {
                list.addAll(b.pics);
            }
        }
        return list;
    }

    private static Map<String, Object> barcodeItem(int id, Drug d, String code, String userName, Integer owner) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("sfdaId", d.id);
        m.put("barCode", code);
        m.put("deleteFlg", 0);
        m.put("userName", userName);
        m.put("ownerUserId", owner);
        return m;
    }

    private Map<String, Object> sfda(Drug d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(d.id));
        m.put("productNameCn", d.productNameCn);
        m.put("productNameEn", d.productNameEn);
        m.put("approvalNumber", d.approvalNumber);
        m.put("dosageForm", d.dosageForm);
        m.put("tradeName", d.tradeName);
        m.put("manufacturer", d.manufacturer);
        m.put("manufacturerAddress", d.manufacturerAddress);
        m.put("specifications", d.specifications);
        m.put("eleccode", d.eleccode);
        List<String> codes = barcodesOf(d);
        m.put("barCode", codes.isEmpty() ? null : codes.get(0));
        m.put("picExistFlg", !pictures(d).isEmpty());
        m.put("relatedDrugId", d.relatedDrugId == null ? null : String.valueOf(d.relatedDrugId));
        return m;
    }

    private List<Map<String, Object>> sfdaList(List<Drug> drugs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Drug d : drugs) {
            list.add(sfda(d));
        }
        return list;
    }

    private Object info(Drug d) {
        Map<String, Object> m = ok();
        Drug origin = d.relatedDrugId == null ? null : byId(String.valueOf(d.relatedDrugId));
        m.put("fromApprovalNumber", origin == null ? null : origin.approvalNumber);
        m.put("securityClassification", d.securityClassification);
        m.put("publicFlg", d.publicFlg == 1);
        m.put("company", d.manufacturer);
        m.put("simpleCompany", d.simpleCompany);
        m.put("goodsName", d.tradeName);
        m.put("commonName", d.productNameCn);
        m.put("simpleCommonName", d.simpleCommonName);
        m.put("approvalNumber", d.approvalNumber);
        List<String> codes = barcodesOf(d);
        m.put("barCode", codes.isEmpty() ? null : codes.get(0));
        m.put("drugBoxPics", pictures(d));
        m.put("drugCollectionFlg", 0);
        m.put("score", d.score);
        return m;
    }

    /** ADR counts and ids by category: all, warning (level 1), precision (identify rate from 80),
     * published within one and three years, normal (level 0); each ADR with its votes. */
    private Object adrData(Req r, Drug d) {
        long now = System.currentTimeMillis();
        User user = accounts.user(r);
        Map<String, List<Long>> ids = new LinkedHashMap<>();
        for (String k : new String[] {"all", "warning", "precision", "inOneYear", "inThreeYear", "normal"}) {
            ids.put(k, new ArrayList<>());
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (Adr a : d.adr) {
            long published = DataSet.millis(a.publishDate);
            ids.get("all").add(a.id);
            ids.get(a.adrLevel == 1 ? "warning" : "normal").add(a.id);
            if (a.identifyRate >= 80) {
                ids.get("precision").add(a.id);
            }
            if (published > now - 365 * DAY) {
                ids.get("inOneYear").add(a.id);
            }
            if (published > now - 3 * 365 * DAY) {
                ids.get("inThreeYear").add(a.id);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("drugId", d.id);
            m.put("normalAdverseReactionId", a.reactionId);
            m.put("adrType", a.feedbackType);
            m.put("adrLevel", a.adrLevel);
            m.put("title", a.title);
            m.put("summary", a.summary);
            m.put("fromUrl", data.adrBase + a.reactionId);
            m.put("createTime", published);
            m.put("updateTime", published);
            m.put("displayDateTimeStamp", published);
            m.put("displayDateTime", a.publishDate);
            m.put("feedbackType", a.feedbackType);
            m.put("authorCn", a.authorCn);
            m.put("organization", a.organization);
            m.put("publishDate", a.publishDate);
            m.put("magazineDate", a.magazineDate);
            m.put("magazineNameCn", a.magazineNameCn);
            m.put("magazineNameEn", a.magazineNameEn);
            m.put("keywords", a.keywords);
            m.put("originalMasterId", d.id);
            m.put("feedbackFlg", user != null && votes.containsKey(user.userId + ":" + a.id));
            m.put("identifyRate", a.identifyRate);
            m.put("voteWarningCount", a.voteWarningCount);
            m.put("voteNormalCount", a.voteNormalCount);
            info.put(String.valueOf(a.id), m);
        }
        Map<String, Object> reply = ok();
        for (Map.Entry<String, List<Long>> e : ids.entrySet()) {
            reply.put(e.getKey() + "ADRCount", e.getValue().size());
            reply.put(e.getKey() + "ADRIds", e.getValue());
        }
        reply.put("adrInfo", info);
        return reply;
    }

    private Object adrDetail(Req r) {
        for (Drug d : data.drugs) {
            for (Adr a : d.adr) {
                if (String.valueOf(a.reactionId).equals(r.q("id"))) {
                    Map<String, Object> m = ok();
                    m.put("id", a.reactionId);
                    m.put("title", a.title);
                    m.put("authorCn", a.authorCn);
                    m.put("organization", a.organization);
                    m.put("keyWords", a.keywords);
                    m.put("summary", a.summary);
                    m.put("fromUrl", data.adrBase + a.reactionId);
                    m.put("magazineNameCn", a.magazineNameCn);
                    m.put("magazineNameEn", a.magazineNameEn);
                    m.put("magazineDate", a.magazineDate);
                    m.put("publishDate", a.publishDate);
                    m.put("originalMasterId", d.id);
                    return m;
                }
            }
        }
        return ng("404", "不良反应不存在");
    }

    private Adr adr(String id) {
        for (Drug d : data.drugs) {
            for (Adr a : d.adr) {
                if (String.valueOf(a.id).equals(id)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** 510 tells the screen that this user has voted already. */
    private Object voteCheck(Req r) {
        if (adr(r.q("dadrId")) == null) {
            return ng("404", "不良反应不存在");
        }
        User u = accounts.user(r);
        Map<String, Object> vote = u == null ? null : votes.get(u.userId + ":" + r.q("dadrId"));
        if (vote == null) {
            return ok();
        }
        Map<String, Object> m = ng("510", "您已投过票");
        m.put("data", vote);
        return m;
    }

    /** Type 1 ("no error") backs the warning, 0 ("error") counts as normal, 2 is unsure. */
    private Object voteInsert(Req r, User u) {
        Adr a = adr(r.p("dadrId"));
        String type = r.p("type");
        if (a == null || type == null || !type.matches("[012]")) {
            return ng("400", "投票参数不正确");
        }
        String key = u.userId + ":" + a.id;
        if (votes.containsKey(key)) {
            return ng("510", "您已投过票");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("id", nextVoteId++);
        vote.put("userId", u.userId);
        vote.put("drugNormalAdverseReactionId", a.id);
        vote.put("confirmTrustFlg", Long.parseLong(type));
        vote.put("dadrFlg", Long.parseLong(type));
        vote.put("createTime", now);
        vote.put("updateTime", now);
        vote.put("userName", u.userName);
        votes.put(key, vote);
        count(a, type, 1);
        u.votes++;
        Map<String, Object> m = ok();
        m.putAll(vote);
        return m;
    }

    private Object voteDelete(Req r, User u) {
        Map<String, Object> vote = votes.remove(u.userId + ":" + r.p("dadrId"));
        if (vote == null) {
            return ng("404", "您还没有投票");
        }
        count(adr(r.p("dadrId")), String.valueOf(vote.get("dadrFlg")), -1);
        u.votes--;
        Map<String, Object> m = ok();
        m.putAll(vote);
        return m;
    }

    private static void count(Adr a, String type, int by) {
        if ("1".equals(type)) {
            a.voteWarningCount += by;
        } else if ("0".equals(type)) {
            a.voteNormalCount += by;
        }
    }

    private Object suggest(Req r) {
        String kw = r.q("keyword");
        List<Map<String, Object>> docs = new ArrayList<>();
        if (blank(kw)) {
            return ok("solrDocumentList", docs);
        }
        Set<String> words = new LinkedHashSet<>();
        for (Drug d : data.drugs) {
            words.add(d.productNameCn);
            words.add(d.tradeName);
            words.add(d.simpleCommonName);
            words.addAll(d.similarNames);
            words.add(d.manufacturer);
        }
        words.addAll(data.hotWords);
        for (String w : words) {
            if (!blank(w) && w.toLowerCase().contains(kw.trim().toLowerCase()) && docs.size() < 10) {
                Map<String, Object> doc = new LinkedHashMap<>();
                doc.put("keyWord", w);
                docs.add(doc);
            }
        }
        return ok("solrDocumentList", docs);
    }

    private Object similarNames(Req r) {
        String name = r.q("productNameCn");
        Set<String> names = new LinkedHashSet<>();
        Set<String> trades = new LinkedHashSet<>();
        for (Drug d : data.drugs) {
            if (d.productNameCn.equals(name)) {
                names.addAll(d.similarNames);
                if (!blank(d.tradeName)) {
                    trades.add(d.tradeName);
                }
                for (Drug other : data.drugs) {
                    if (other.simpleCommonName.equals(d.simpleCommonName) && !other.productNameCn.equals(name)) {
                        names.add(other.productNameCn);
                    }
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productNameCn", names);
        m.put("tradeName", trades);
        return ok("data", m);
    }

    /** searchFlg 1 by name, 4 by indication, 3 by manufacturer, anything else by any field or
     * barcode; then the fq filter "field:value", facet counts, sort by score (1 ascending, else
     * descending) and a page (1-based) of rows. */
    private Object search(Req r) {
        String flg = r.q("searchFlg");
        String kw = r.q("keyword") == null ? "" : r.q("keyword").trim().toLowerCase();
        List<Drug> hits = new ArrayList<>();
        boolean byName = "1".equals(flg), byIndication = "4".equals(flg), byMaker = "3".equals(flg);
        boolean any = !byName && !byIndication && !byMaker;
        for (Drug d : data.drugs) {
            List<String> fields = new ArrayList<>();
            if (byName || any) {
                fields.add(d.productNameCn);
                fields.add(d.tradeName);
                fields.add(d.productNameEn);
                fields.addAll(d.similarNames);
            }
            if (byIndication || any) {
                fields.add(d.indication);
            }
            if (byMaker || any) {
                fields.add(d.manufacturer);
            }
            boolean match = kw.isEmpty() || any && (barcodesOf(d).contains(kw) || norm(d.approvalNumber).contains(norm(kw)));
            for (String f : fields) {
                match |= f != null && f.toLowerCase().contains(kw);
            }
            if (match) {
                hits.add(d);
            }
        }
        String fq = r.q("fq");
        if (!blank(fq) && !"null".equals(fq)) {
            int colon = fq.indexOf(':');
            Function<Drug, String> field = colon < 0 ? null : FIELDS.get(fq.substring(0, colon).trim());
            if (field == null) {
                return ng("400", "unknown filter " + fq);
            }
            String value = fq.substring(colon + 1).trim().replace("\"", "");
            hits.removeIf(d -> !value.equals(String.valueOf(field.apply(d))));
        }
        List<Map<String, Object>> facets = new ArrayList<>();
        for (Map.Entry<String, Function<Drug, String>> f : FIELDS.entrySet()) {
            facets.add(facet(f.getKey(), hits, f.getValue(), false));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(facet("manufacturer_s", hits, d -> d.manufacturer, true));

        Comparator<Drug> byScore = Comparator.comparingLong(d -> d.score);
        hits.sort("1".equals(r.q("sort")) ? byScore.thenComparingInt(d -> d.id)
                : byScore.reversed().thenComparingInt(d -> d.id));
        int rows = number(r.q("rows"), 10);
        int page = Math.max(1, number(r.q("page"), 1));
        List<Map<String, Object>> docs = new ArrayList<>();
        for (int i = (page - 1) * rows; i >= 0 && i < hits.size() && i < page * rows; i++) {
            docs.add(doc(hits.get(i)));
        }
        Map<String, Object> m = ok();
        m.put("numFound", hits.size());
        m.put("solrDocumentList", docs);
        m.put("facetField", facets);
        m.put("groupField", groups);
        return m;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Documents per value (count = number of values); listed companies only when asked. */
    private static Map<String, Object> facet(String name, List<Drug> hits, Function<Drug, String> field,
            boolean listedOnly) {
        Map<String, Long> detail = new LinkedHashMap<>();
        for (Drug d : hits) {
            if (!listedOnly || d.publicFlg == 1) {
                String v = field.apply(d);
                detail.merge(v == null ? "" : v, 1L, Long::sum);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("count", detail.size());
        m.put("detail", detail);
        return m;
    }

    private Map<String, Object> doc(Drug d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(d.id));
        m.put("productNameCn", d.productNameCn);
        m.put("tradeName", d.tradeName);
        m.put("drugIndication", d.indication);
        m.put("approvalNumber", d.approvalNumber);
        m.put("manufacturer", d.manufacturer);
        m.put("dosageForm", d.dosageForm);
        m.put("specifications", d.specifications);
        m.put("productCategory", d.productCategory);
        m.put("relatedDrugId", d.relatedDrugId);
        m.put("relatedImportedId", d.relatedImportedId);
        m.put("drugSecurityClassification", d.securityClassification);
        m.put("drugScore", d.score);
        m.put("publicFlg", d.publicFlg);
        m.put("adrAllCount", d.adr.size());
        List<Object> ids = new ArrayList<>(), paths = new ArrayList<>(), positions = new ArrayList<>(),
                storage = new ArrayList<>();
        for (Map<String, Object> p : pictures(d)) {
            ids.add(p.get("id"));
            paths.add(p.get("path"));
            positions.add(p.get("positionFlg"));
            storage.add(p.get("storageFlg"));
        }
        if (!ids.isEmpty()) {
            m.put("drugBoxId", pictures(d).get(0).get("drugBoxId"));
            m.put("picId", ids);
            m.put("picPath", paths);
            m.put("picPositionFlg", positions);
            m.put("picStorageFlg", storage);
        }
        return m;
    }

    /** A new article without a picture, dated now; returns its id. */
    int publish(String title, String fromName) {
        Article a = new Article();
        a.id = data.articles.stream().mapToInt(x -> x.id).max().orElse(400) + 1;
        a.title = title;
        a.fromName = fromName;
        a.publishDate = new SimpleDateFormat(DataSet.TIME).format(new Date());
        a.version = "1";
        a.titleLevel = "0";
        data.articles.add(a);
        return a.id;
    }

    /** Ten articles before (PULL_FROM_END) or after (PULL_FROM_START) the date, newest first. */
    private Object articles(Req r) {
        long date;
        try {
            date = Long.parseLong(r.q("date"));
        } catch (RuntimeException e) {
            return ng("400", "date must be milliseconds");
        }
        String mode = r.q("mode");
        if (!"PULL_FROM_START".equals(mode) && !"PULL_FROM_END".equals(mode)) {
            return ng("400", "mode must be PULL_FROM_START or PULL_FROM_END");
        }
        List<Article> list = new ArrayList<>();
        for (Article a : data.articles) {
            long t = DataSet.millis(a.publishDate);
            if ("PULL_FROM_START".equals(mode) ? t > date : t < date) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Article a) -> DataSet.millis(a.publishDate)).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Article a : list.subList(0, Math.min(10, list.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("picUrl", a.pic == null ? null : r.publicUrl(data.publicBucket, a.pic));
            m.put("appUrl", data.articleBase + a.id + "?from=app");
            m.put("articleUrl", data.articleBase + a.id);
            m.put("publishDate", DataSet.millis(a.publishDate));
            m.put("title", a.title);
            m.put("fromName", a.fromName);
            m.put("visits", a.visits);
            m.put("version", a.version);
            m.put("titleLevel", a.titleLevel);
            m.put("shareTitle", a.title);
            m.put("shareSummary", a.fromName + "：" + a.title);
            out.add(m);
        }
        return ok("data", out);
    }
}

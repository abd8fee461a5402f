/*
 * Shows the detail screen for one drug, identified by an id passed in the launching Intent.
 * onCreate runs initServices, bindViews, bindListeners and readIntentExtras in that order. The
 * last of these fills the header texts from the extras and starts the drug info and manual
 * requests through ApiService, each with a callback object built with this activity. The
 * package-visible display methods (showManualList, showBoxPics, createAdrItemViews, showAdrTab,
 * setupSimilarDrugTabs and others) render loaded data into the views, sharing state such as
 * drugAdrData, drugInfo, the pooled ADR item views and scrollOffset. Event-bus handlers update ADR
 * feedback flags and rebuild the box-picture pager.
 */
package com.tortenix.medalert.ui.activity.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.cache.DrugCollectionManager;
import com.tortenix.medalert.cache.entity.DrugBarcode;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.DrugBoxController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.entity.DrugADRDataEntity;
import com.tortenix.medalert.entity.DrugBoxPicEntity;
import com.tortenix.medalert.entity.DrugInfoEntity;
import com.tortenix.medalert.entity.DrugNormalAdverseReactionADRDataEntity;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.entity.ManualItemEntity;
import com.tortenix.medalert.entity.ManualListEntity;
import com.tortenix.medalert.entity.SimilarDrugNameListEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.photo.SubmitDrugBoxPhotoActivity;
import com.tortenix.medalert.ui.adapter3.BarcodeAdapter;
import com.tortenix.medalert.ui.adapter3.DrugBoxPagerAdapter;
import com.tortenix.medalert.ui.adapter3.PriceAdapter;
import com.tortenix.medalert.ui.event.CountHolder;
import com.tortenix.medalert.ui.event.RefreshEvent;
import com.tortenix.medalert.ui.event.TimestampHolder;
import com.tortenix.medalert.ui.result.NameListFragment;
import com.tortenix.medalert.ui.result.SimpleNameListFragment;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerPosition;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerType;
import com.tortenix.medalert.ui.lib.menudrawer.MenuDrawer;
import com.tortenix.medalert.ui.lib.viewer.HackyViewPager;
import com.tortenix.medalert.ui.mine.PrecisionPresenter;
import com.tortenix.medalert.ui.mine.PriceListPopupWindow;
import com.tortenix.medalert.ui.mine.SlidingTabLayout;
import com.tortenix.medalert.util.DensityUtils;
import com.tortenix.medalert.util.DisplayUtils;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 药品检索结果详情页
 *
 */
public class ResultDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the debug lines written around each network request and in the event handlers.
     */
    private final static String TAG = "ResultDetailActivity";
    //DB类
    private DrugBarcodeManager drugBoxPicStore;

    /**
     * Local favorites store; toggleFavorite adds or removes drugSearchDoc here, depending on the
     * state kept in the favorite icon's tag.
     */
    DrugCollectionManager favoriteStore;

    // api服务类
    private ApiService drugService;


    private UserController userController;
    private DrugBoxController drugBoxController;


    // 滚动offSet位置
    int scrollOffset = 1000;


    /**
     * Pager of drug box pictures. Its adapter is replaced on each RefreshEvent, so code should
     * read picPagerAdapter from the field rather than keep its own reference.
     */
    private HackyViewPager picViewPager;

    //包装adapter
    DrugBoxPagerAdapter picPagerAdapter;
    /**
     * All five are set to GONE in bindViews before any data arrives.
     */
    TextView resultYearText, threeYearText, totalCountText, precisionMatchText, similarDrugText;
    //页数
    int pageCount;
    //药品名文本框*/
    private TextView drugNameText;
    //中文药品名文本框*/
    private TextView cnNameText;
    //厂家名文本框*/
    private TextView factoryText;
    //批准文号文本框
    private TextView approvalNumberText;
    /**
     * fromApprovalNumberText*/
    TextView fromApprovalNumberText;
    /**
     * dosageFormText*/
    private TextView dosageFormText;
    /**
     * specificationsText*/
    private TextView specificationsText;
    /**
     * favoriteIcon*/
    private ImageView favoriteIcon;
    /**
     * publicCompanyIcon*/
    private ImageView publicCompanyIcon;
    //当前页文本框
    TextView pageIndexText;
    //总页数文本框
    private TextView pageTotalText;
    //记录参数
    int sfdaId;
    //批准文号
    String approvalNumber;
    /**
     * 商品名
     */
    private String tradeName;
    /**
     * 药品中文名
     */
    private String productNameCn;
    /**
     * 药品厂家
     */
    private String manufacturer;
    /**
     * 剂型
     */
    private String dosageForm;
    /**
     * 药品规格
     */
    private String specifications;
    /**
     * ADR data for the drug, null until loaded. While it is null, showAdrTab and showPrecisionTab
     * fall through to the empty display. Its adrInfo map is keyed by the ADR id as a decimal
     * string, and both showAdrList and the event handlers look entries up that way.
     */
    DrugADRDataEntity drugAdrData;
    /**
     * PriceAdapter*/
    private PriceAdapter priceAdapter;

    /**
     * Built in bindViews from priceAdapter and a DialogDismissListener that holds this activity.
     */
    PriceListPopupWindow priceListPopup;
    /**
     * Backs precisionPresenter, which is created together with it in bindViews.
     */
    BarcodeAdapter precisionAdapter;
    //精准匹配
    PrecisionPresenter precisionPresenter;
    /**
     * 登录对话框*/
    private Dialog loginDialog;

    //ADR历史开关
    private ImageView adrHistorySwitch;

    //是否有盒子照片*/
    boolean hasBoxPics;
    /**
     * 分页展示的选项条目的View*/
    private List<View> adrItemViews;
    //按年份筛选的选项卡*/
    private List<LinearLayout> commentLayouts;
    /**
     * Index 0 is the precise-match tab and 1 the similar-drug tab, matching showPrecisionTab. In
     * commentLayouts, indexes 0, 1 and 2 are one year, three years and all, matching showAdrTab.
     */
    private List<LinearLayout> precisionLayouts;
    //记录当前选中的DrugADRDataEntities
    int selectedAdrTab;
    //记录当前选中的精准匹配选项卡
    int selectedPrecisionTab;
    //记录DrugADRDataEntities的展开状态
    boolean adrHistoryExpanded;

    /**
     * manualItemViews*/
    private List<View> manualItemViews;

    //SlidingMenu
    MenuDrawer menuDrawer;
    /**
     * 相似产品*/
    private View similarDrugMenuView;
    /**
     * 相似产品*/
    private ViewPager similarDrugPager;
    /**
     * 相似产品*/
    private SlidingTabLayout similarDrugTabs;
    //相似名称
    SimilarDrugNameListEntity similarDrugNameList;
    //药品信息
    DrugInfoEntity drugInfo;
    //包含所有滚动的view
    private ScrollView scrollView;

    //提示
    protected DialogInterface.OnClickListener dialogClickListener = new ResultDetailDialogListener(this);

    //tabTitleContainers
    List<ResultDetailTabEntry> tabItems = new ArrayList<>();
    //highlightKeywords
    List<String> highlightKeywords = new ArrayList<>();
    //searchDoc
    DrugSearchSolrDocumentEntity drugSearchDoc;

    /**
     * 初始化相关Service类
     */
    private void initServices() {
        // Must run before readIntentExtras, because that method starts requests through
        // drugService. The stores need the context, so this also has to follow the activity's
        // creation.
        drugService = new ApiService();
        userController = new UserController();
        drugBoxController = new DrugBoxController();
        drugBoxPicStore = new DrugBarcodeManager(context);
        favoriteStore = new DrugCollectionManager(context);
        //上报页面访问
        new ReportPageController().reportPageAccess("drugs_details", null);
        //注册事件总线
        registerBus(this);
    }

    // 網絡請求
    private void requestDrugInfo(int sfdaId) {
        // Hands the id to getDrugInfo, which delivers its result to a ResultDetailDataCallback
        // holding this activity. The two log lines bracket only the call itself, not the arrival
        // of the result.
        Logger.debug(TAG, "reqLemonGetDrugInfo start");
        drugService.getDrugInfo(sfdaId, new ResultDetailDataCallback(this));
        Logger.debug(TAG, "reqLemonGetDrugInfo end");
    }


    //显示说明书
    void showManualList(ManualListEntity manualList) {
        // These views are made visible before any item is added. onClick treats the visibility of
        // iv_manual_green_line as the sign that a manual was loaded: while it is GONE, a tap shows
        // a toast instead of scrolling.
        findViewById(R.id.iv_manual_green_line).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_manual_list_for_detail).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_manual_info_for_detail).setVisibility(View.VISIBLE);
        //显示说明名字的布局
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_manual_list_for_detail);
        //说明书itemView
        View viewManual;
        //列表的标题
        TextView titleTextView;
        //列表的内容
        TextView descTextView;
        // Each entry inflates and appends a new item view. The layout and manualItemViews are not
        // cleared, so a second call adds its items after the earlier ones. manualList.data must be
        // non-null.
        for (ManualItemEntity manual : manualList.data) {
            // Normalises the text by splitting on newlines, trimming each line, dropping blank
            // ones, rejoining with newlines and trimming the end. For example, "  Take daily \n\n
            // with food\n" becomes "Take daily\nwith food". The result is written back into the
            // entity.
            String[] contentList = manual.contentDetail.split("\n");
            StringBuilder strBuilder = new StringBuilder();
            for (String content : contentList) {
                content = content.trim();
                if (!StringUtils.isBlank(content)) {
                    strBuilder.append(content).append("\n");
                }
            }
            manual.contentDetail = strBuilder.toString().trim();
            // Inflating with a null parent means the item layout's own root layout params are
            // dropped, and the LinearLayout assigns default ones when the view is added.
            viewManual = LayoutInflater.from(context).inflate(R.layout.layout_manual_list_item, null);
            titleTextView = (TextView) viewManual.findViewById(R.id.tv_title);
            descTextView = (TextView) viewManual.findViewById(R.id.tv_content);
            titleTextView.setText(manual.contentName);
            descTextView.setText(manual.contentDetail);
            viewManual.setVisibility(View.VISIBLE);
            ll.addView(viewManual);
            manualItemViews.add(viewManual);
            viewManual.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs similarDrugMenuView from bindViews. The data map must hold both "productNameCn" and
     * "tradeName": addAll on a missing (null) list throws NullPointerException. Generic names
     * become the first tab and trade names the second. tabItems is not cleared, so a second call
     * appends two more entries.
     */
    void setupSimilarDrugTabs(SimilarDrugNameListEntity similarDrugNameList) {
        //SetupTab
        similarDrugPager = (ViewPager) similarDrugMenuView.findViewById(R.id.id_view_pager);
        similarDrugTabs = (SlidingTabLayout) similarDrugMenuView.findViewById(R.id.id_tab);
        ArrayList<String> productNames = new ArrayList<String>();
        ArrayList<String> tradeNames = new ArrayList<String>();
        //相似产名
        productNames.addAll(similarDrugNameList.data.get("productNameCn"));
        tradeNames.addAll(similarDrugNameList.data.get("tradeName"));
        //加载
        tabItems.add(new ResultDetailTabEntry(this, "通用名称", SimpleNameListFragment.newInstance(productNames)));
        tabItems.add(new ResultDetailTabEntry(this, "商品名称", NameListFragment.newInstance(tradeNames)));
        //设置Adapter
        similarDrugPager.setAdapter(new ResultDetailTabAdapter(this, getSupportFragmentManager()));
        similarDrugTabs.setViewPager(similarDrugPager);
    }

    /**
     * 展示药品盒子的图片
     *
     * @param drugBoxPics 服务器端的盒子照片
     */
    void showBoxPics(List<DrugBoxPicEntity> drugBoxPics) {
        //是否只显示本地未上传的照片
        boolean showSinglePic = false;
        // Three cases. If the server list is empty and a local barcode record has a picture path,
        // that one local picture is shown with the unchecked mark and no page counter. If the
        // server list is empty and nothing local is found, the adapter is cleared and pageCount
        // becomes 1. If the server list is non-empty, it is shown with the page counter and camera
        // button.
        List<DrugBoxPicEntity> medias = new ArrayList<DrugBoxPicEntity>();
        if (ListUtils.isEmpty(drugBoxPics)) {
            // 当没有盒子照片时, 则尝试查询本地是有有未上传条形码的照片
            List<DrugBarcode> list = drugBoxPicStore.queryBySfdaId(sfdaId);
            if (!ListUtils.isEmpty(list)) {
                // Only the first local record with a non-blank picPath is used; the break stops
                // the loop there.
                for (DrugBarcode box : list) {
                    if (!StringUtils.isBlank(box.picPath)) {
                        // 把本地未上传的照片洗成服务器端统一格式
                        DrugBoxPicEntity entity = new DrugBoxPicEntity();
                        // The local path is wrapped in a DrugBoxPicEntity with storageFlg 0 so the
                        // pager adapter takes it in the same form as server entries.
                        entity.storageFlg = 0L;
                        entity.path = box.picPath;
                        medias.add(entity);
                        showSinglePic = true;
                        break;
                    }
                }
            }
        }
        if (showSinglePic) {
            //隐藏页码
            findViewById(R.id.rl_page_count).setVisibility(View.GONE);
            //显示未审核标记*/
            findViewById(R.id.iv_unchecked_pic).setVisibility(View.VISIBLE);
            //显示拍照按钮*/
            findViewById(R.id.iv_take_picture).setVisibility(View.VISIBLE);
            //记录盒子是否展示
            hasBoxPics = true;
            // In this branch pageCount and the total-page text keep whatever values they held
            // before.
            picPagerAdapter.setEntities(medias);
        } else {
            //隐藏未审核标记*/
            findViewById(R.id.iv_unchecked_pic).setVisibility(View.GONE);
            if (ListUtils.isEmpty(drugBoxPics)) {
                //显示默认的盒子*/
                picPagerAdapter.clear();
                //记录盒子是否展示
                hasBoxPics = false;
                //盒子的总数
                pageCount = 1;
                //隐藏页码
                findViewById(R.id.rl_page_count).setVisibility(View.GONE);
                //隐藏拍照按钮*/
                findViewById(R.id.iv_take_picture).setVisibility(View.GONE);

            } else {
                //记录盒子是否展示
                hasBoxPics = true;
                // pageCount is read from drugInfo.drugBoxPics rather than from the parameter, so
                // drugInfo must be non-null here. The RefreshEvent handler passes that same list.
                // With 4 pictures, the total text reads "4".
                picPagerAdapter.setEntities(drugBoxPics);
                //盒子的总数
                pageCount = drugInfo.drugBoxPics.size();
                pageTotalText.setText(String.valueOf(pageCount));
                //显示页码
                findViewById(R.id.rl_page_count).setVisibility(View.VISIBLE);
                //显示拍照按钮*/
                findViewById(R.id.iv_take_picture).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 高亮选中的层
     *
     * @param tabLayouts 全部选项卡
     * @param selected 选中的位置
     */
    private void highlightTab(List<LinearLayout> tabLayouts, int selected) {
        // 先恢复默认颜色
        for (LinearLayout tab : tabLayouts) {
            ((TextView) tab.getChildAt(0)).setTextColor(context.getResources().getColor(R.color.adrinfo_txt));
            ((TextView) tab.getChildAt(1)).setTextColor(context.getResources().getColor(R.color.adrinfo_txt));
        }
        //高亮选择
        ((TextView) tabLayouts.get(selected).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.red));
        ((TextView) tabLayouts.get(selected).getChildAt(1)).setTextColor(context.getResources().getColor(R.color.red));
    }

    /**
     * 设置是否上市公司的图标
     *
     * @param result 是否上市公司
     */
    void setPublicCompanyIcon(boolean result) {
        // true selects the public-company icon and false selects the non-public one.
        int picIndexOfPublicCompany = result ? R.drawable.icon_public_company : R.drawable.icon_non_public_company;
        publicCompanyIcon.setBackgroundDrawable(getResources().getDrawable(picIndexOfPublicCompany));
    }

    // 網絡請求
    void requestAdrData(int sfdaId) {
        // Hands the id to getDrugAdrData, which delivers its result to an AdrLoadCallback holding
        // this activity.
        Logger.debug(TAG, "reqDGetDrugADRData start");
        drugService.getDrugAdrData(sfdaId, new AdrLoadCallback(this));
        Logger.debug(TAG, "reqDGetDrugADRData end");
    }


    /**
     * 显示相似名称的菜单
     *
     * @param similarDrugNameList 相似名称
     */
    void showSimilarDrugMenu(SimilarDrugNameListEntity similarDrugNameList) {
        // Opens the drawer only if it exists and is closed, so a repeated call while it is open
        // changes nothing.
        if (menuDrawer != null && !menuDrawer.isMenuVisible()) {
            menuDrawer.openMenu();
        }
    }

    /**
     * 显示ADR列表
     *
     * @param adrs ADR的id列表
     */
    private void showAdrList(List<Long> adrs) {
        //获得屏幕大小
        scrollOffset = getWindowManager().getDefaultDisplay().getHeight();
        //设置布局的可见性
        findViewById(R.id.rl_adr_info).setVisibility(View.VISIBLE);
        // Every part of the ADR block is hidden first; only the views the current list needs are
        // shown again below, so no earlier tab's state stays visible.
        findViewById(R.id.ll_adr_list).setVisibility(View.GONE);
        findViewById(R.id.tv_no_adr).setVisibility(View.GONE);
        findViewById(R.id.tv_no_current_adr).setVisibility(View.GONE);
        findViewById(R.id.btn_read_more).setVisibility(View.GONE);
        // A null or empty list shows the no-ADR text. scrollOffset becomes the screen height less
        // 200, for example 1920 → 1720.
        if (ListUtils.isEmpty(adrs)) {
            //显示
            findViewById(R.id.tv_no_adr).setVisibility(View.VISIBLE);
            scrollOffset -= 200;
        } else {
            //先隐藏所有条目
            for (View adrItem : adrItemViews) {
                // Hides the whole pool first, so when a tab has fewer ids than the previous one,
                // the extra views stay hidden.
                adrItem.setVisibility(View.GONE);
            }
            findViewById(R.id.ll_adr_list).setVisibility(View.VISIBLE);
            //显示view
            for (int i = 0; i < adrs.size(); i++) {
                // View i shows id i. This requires adrItemViews to hold at least adrs.size() views
                // (from createAdrItemViews) and drugAdrData.adrInfo to hold an entry keyed by each
                // id's string form.
                Long adrId = adrs.get(i);
                //AdrInfo*/
                DrugNormalAdverseReactionADRDataEntity adrInfo = drugAdrData.adrInfo.get(adrId.toString());
                View adrView = adrItemViews.get(i);
                //日期等*/
                TextView dateTextView = (TextView) adrView.findViewById(R.id.tv_date);
                //杂志信息*/
                TextView magazineTextView = (TextView) adrView.findViewById(R.id.tv_magazine);
                //作家信息*/
                TextView authorsTextView = (TextView) adrView.findViewById(R.id.tv_authors);
                //组织的名字*/
                TextView organizationTextView = (TextView) adrView.findViewById(R.id.tv_organization);
                //标题*/
                TextView titleTextView = (TextView) adrView.findViewById(R.id.tv_title);
                // The date falls back from magazineDate to publishDate, and then to the bare
                // label.
                if (!StringUtils.isBlank(adrInfo.magazineDate)) {
                    dateTextView.setText("年/卷(期)：" + adrInfo.magazineDate);
                } else if (!StringUtils.isBlank(adrInfo.publishDate)) {
                    dateTextView.setText("年/卷(期)：" + adrInfo.publishDate);
                } else {
                    dateTextView.setText("年/卷(期)：");
                }
                //杂志的名字*/
                String magazineNameCn = "";
                // The journal name falls back from the Chinese name to the English name, then to a
                // fixed source name chosen by originalMasterId 1 to 6. Any other id leaves it
                // empty, so the text shows only the two brackets.
                if (!StringUtils.isBlank(adrInfo.magazineNameCn)) {
                    magazineNameCn = adrInfo.magazineNameCn;
                } else if (!StringUtils.isBlank(adrInfo.magazineNameEn)) {
                    magazineNameCn = adrInfo.magazineNameEn;
                } else {
                    switch (adrInfo.originalMasterId) {
                        case 1:
                            magazineNameCn = "丁香园";
                            break;
                        case 2:
                            magazineNameCn = "万方数据";
                            break;
                        case 3:
                            magazineNameCn = "中国知网";
                            break;
                        case 4:
                            magazineNameCn = "中国药物警戒";
                            break;
                        case 5:
                            magazineNameCn = "国家食药监管局药品评价中心";
                            break;
                        case 6:
                            magazineNameCn = "国家食药监管总局";
                            break;
                        default:
                            break;
                    }
                }
                magazineTextView.setText("《" + magazineNameCn + "》");
                //显示作家信息*/
                if (StringUtils.isBlank(adrInfo.authorCn)) {
                    authorsTextView.setText("作者：（无）");
                } else {
                    authorsTextView.setText("作者：" + adrInfo.authorCn);
                }
                organizationTextView.setText(adrInfo.organization);
                //高亮标题中的关键字
                if (!ListUtils.isEmpty(highlightKeywords)) {
                    // Each keyword is compiled as a regular expression, so metacharacters in it
                    // act as regex syntax. Every match of every keyword gets a red span, and spans
                    // from overlapping keywords all apply.
                    SpannableString ss = new SpannableString(adrInfo.title);
                    for (String keyword : highlightKeywords) {
                        Pattern pattern = Pattern.compile(keyword);
                        Matcher matcher = pattern.matcher(ss);
                        while (matcher.find()) {

                            int start = matcher.start();
                            int end = matcher.end();
                            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    titleTextView.setText(ss);
                } else {
                    titleTextView.setText(adrInfo.title);
                }
                adrView.setVisibility(View.VISIBLE);
                // The ADR id is stored as the view tag, where the AdrItemClickListener attached in
                // createAdrItemViews can read it.
                adrView.setTag(adrId);
            }
            //测量大小*/
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            findViewById(R.id.ll_adr_list).measure(w, h);
            //列表的高*/
            int listHeight = findViewById(R.id.ll_adr_list).getMeasuredHeight();
            //每条的高度*/
            int singlelistHeight = listHeight / adrs.size();
            // The offset is the screen height plus the list height, minus two item heights. For
            // example, a 1920 screen and a 600 list of 3 items gives items of 200 and an offset of
            // 1920 + 600 − 400 = 2120. Integer division makes a 601 list also give 200. The manual
            // button scrolls to this value.
            scrollOffset = scrollOffset + listHeight - singlelistHeight * 2;
        }
    }

    /**
     * Must run after setContentView and before bindListeners and readIntentExtras, which use the
     * fields assigned here. It also sets the starting state: the ADR block is hidden, the tab
     * selections are 2 and 1, and the history is collapsed.
     */
    @SuppressLint("InflateParams")
    private void bindViews() {
        //ViewPager*/
        picViewPager = (HackyViewPager) findViewById(R.id.hvp_pager);
        //PagerAdapter*/
        picPagerAdapter = new DrugBoxPagerAdapter(this);
        //设置照片*/
        picViewPager.setAdapter(picPagerAdapter);
        //页面位置TextView*/
        pageIndexText = (TextView) findViewById(R.id.tv_result_index);
        //页面位置textView*/
        pageTotalText = (TextView) findViewById(R.id.tv_result_total_page);
        //药品名*/
        drugNameText = (TextView) findViewById(R.id.tv_result_pname);
        //中文名*/
        cnNameText = (TextView) findViewById(R.id.tv_result_cname);
        //厂商信息*/
        factoryText = (TextView) findViewById(R.id.tv_result_factory);
        //批准文号*/
        approvalNumberText = (TextView) findViewById(R.id.tv_approval_number);
        //来自批准号*/
        fromApprovalNumberText = (TextView) findViewById(R.id.tv_from_approval_number);
        //剂型*/
        dosageFormText = (TextView) findViewById(R.id.tv_dosage_form);
        //规格*/
        specificationsText = (TextView) findViewById(R.id.tv_specifications);
        //收藏*/
        favoriteIcon = (ImageView) findViewById(R.id.iv_favorite);
        //上市公司*/
        publicCompanyIcon = (ImageView) findViewById(R.id.iv_public_company);
        resultYearText = (TextView) findViewById(R.id.tv_result_year);
        threeYearText = (TextView) findViewById(R.id.tv_result_3_year);
        totalCountText = (TextView) findViewById(R.id.tv_result_total);
        precisionMatchText = (TextView) findViewById(R.id.tv_precision_match);
        similarDrugText = (TextView) findViewById(R.id.tv_similar_drug);
        // 提前讲这些设置成不可见的*/
        resultYearText.setVisibility(View.GONE);
        threeYearText.setVisibility(View.GONE);
        totalCountText.setVisibility(View.GONE);
        precisionMatchText.setVisibility(View.GONE);
        similarDrugText.setVisibility(View.GONE);
        // The insertion order fixes the positions used by showAdrTab and highlightTab: one year,
        // three years, all.
        commentLayouts = new ArrayList<>(3);
        commentLayouts.add((LinearLayout) findViewById(R.id.ll_comment_year));
        commentLayouts.add((LinearLayout) findViewById(R.id.ll_comment_3_year));
        commentLayouts.add((LinearLayout) findViewById(R.id.ll_comment_total));
        // The insertion order fixes the positions used by showPrecisionTab: precise match, then
        // similar drug.
        precisionLayouts = new ArrayList<>(2);
        precisionLayouts.add((LinearLayout) findViewById(R.id.ll_precision_match));
        precisionLayouts.add((LinearLayout) findViewById(R.id.ll_similar_drug));
        // Both pools start empty; createAdrItemViews and showManualList fill them.
        adrItemViews = new ArrayList<>();
        manualItemViews = new ArrayList<>();
        scrollView = (ScrollView) findViewById(R.id.sv_root_for_result_detail);
        //设置不可见性
        findViewById(R.id.rl_adr_info).setVisibility(View.GONE);
        findViewById(R.id.ll_adr_list).setVisibility(View.GONE);
        //设置无adr
        findViewById(R.id.tv_no_current_adr).setVisibility(View.GONE);
        findViewById(R.id.tv_no_adr).setVisibility(View.GONE);
        findViewById(R.id.btn_read_more).setVisibility(View.GONE);
        // Colours every occurrence of the fixed phrase in the no-ADR text taken from the layout.
        // This runs once here, so later text changes would lose the colour.
        TextView textView = (TextView) findViewById(R.id.tv_no_adr);
        SpannableString ssNoAdr = new SpannableString(textView.getText());
        Pattern p = Pattern.compile("此类药品");
        Matcher m = p.matcher(ssNoAdr);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ssNoAdr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.result_list_item_trade_name)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssNoAdr);
        //隐藏适应症
        findViewById(R.id.ll_indication).setVisibility(View.GONE);
        // 初始化列表
        priceAdapter = new PriceAdapter(context);
        // The price popup and the precision presenter each get their adapter and a listener that
        // holds this activity.
        priceListPopup = new PriceListPopupWindow(this, priceAdapter, new DialogDismissListener(this));
        // precisionAdapter*/
        precisionAdapter = new BarcodeAdapter(context);
        precisionPresenter = new PrecisionPresenter(this, precisionAdapter, new SubmitClickListener(this));
        //跳转登陆的对话框
        loginDialog = DialogFactory.createCommonDialog(this, "此功能需要您先登录\n" + "是否登录？", "返回", "登录", new LoginDialogClickListener(this));
        loginDialog.setTitle("登录");
        loginDialog.setCancelable(false);
        // The defaults are "all" for the year tabs and "similar drug" for the precision tabs. No
        // tab is highlighted here; highlighting happens only inside showAdrTab and
        // showPrecisionTab.
        selectedAdrTab = 2;
        selectedPrecisionTab = 1;
        adrHistoryExpanded = false;
        // The switch's selected state mirrors adrHistoryExpanded. Clicks on it go to
        // AdrFilterToggleListener, and both filter rows start hidden.
        adrHistorySwitch = (ImageView) findViewById(R.id.iv_adr_history_switch);
        adrHistorySwitch.setSelected(adrHistoryExpanded);
        findViewById(R.id.ll_adr_by_year).setVisibility(View.GONE);
        findViewById(R.id.ll_adr_by_precision).setVisibility(View.GONE);
        //添加侦听*/
        adrHistorySwitch.setOnClickListener(new AdrFilterToggleListener(this));
        // 绑定SlidingMenu*/
        menuDrawer = MenuDrawer.attach(this, DrawerType.OVERLAY, DrawerPosition.BOTTOM, 1);
        menuDrawer.setTouchMode(0);
        // The menu size is the screen width less 60 dp in pixels; for example, a 1080 px width at
        // density 3 gives 1080 − 180 = 900.
        menuDrawer.setMenuSize(DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(this, 60.0F));
        //加载view
        similarDrugMenuView = View
                .inflate(this, R.layout.layout_popup_similar_drug_list_window, null);
        // The drawer content is the similar-drug layout, later filled by setupSimilarDrugTabs. It
        // has to exist before bindListeners attaches click listeners to it.
        menuDrawer.setMenuView(similarDrugMenuView);
        menuDrawer.setDropShadow(R.color.transparent);
        // The camera button, page counter and unchecked mark stay hidden until showBoxPics decides
        // which ones apply.
        findViewById(R.id.iv_take_picture).setVisibility(View.GONE);
        findViewById(R.id.rl_page_count).setVisibility(View.GONE);
        findViewById(R.id.iv_unchecked_pic).setVisibility(View.GONE);
    }

    /**
     * 创建ADR条目的View
     *
     * @param size 条目数
     */
    @SuppressLint("InflateParams")
    void createAdrItemViews(int size) {
        // Appends size hidden views to both the layout and adrItemViews in the same order, so pool
        // index i is also the i-th child. The pool is not cleared, so repeated calls grow it. Each
        // view gets its own AdrItemClickListener.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_adr_list);
        View adrView;
        for (int i = 0; i < size; i++) {
            adrView = LayoutInflater.from(context).inflate(R.layout.layout_adr_list_item_for_detail, null);
            adrView.setVisibility(View.GONE);
            adrView.setOnClickListener(new AdrItemClickListener(this));
            ll.addView(adrView);
            adrItemViews.add(adrView);
        }
    }

    /**
     * 初始化点击事件
     */
    private void bindListeners() {
        // Page changes and single taps on the picture pager go to dedicated listeners; the clicks
        // registered below all route to onClick.
        picViewPager.setOnPageChangeListener(new PicPageChangeListener(this));
        picViewPager.setOnSingleTouchListener(new CarouselTagClickListener(this));
        //设置点击事件*/
        findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
        findViewById(R.id.fl_drug_score).setOnClickListener(this);
        findViewById(R.id.ll_comment_year).setOnClickListener(this);
        findViewById(R.id.ll_comment_3_year).setOnClickListener(this);
        findViewById(R.id.ll_comment_total).setOnClickListener(this);
        findViewById(R.id.ll_precision_match).setOnClickListener(this);
        findViewById(R.id.ll_similar_drug).setOnClickListener(this);
        findViewById(R.id.rl_adr_info).setOnClickListener(this);
        findViewById(R.id.btn_read_more).setOnClickListener(this);

        findViewById(R.id.ll_manual).setOnClickListener(this);
        findViewById(R.id.iv_manual).setOnClickListener(this);
        findViewById(R.id.iv_approval_number).setOnClickListener(this);

        findViewById(R.id.rl_barcode).setOnClickListener(this);
        findViewById(R.id.iv_barcode).setOnClickListener(this);

        findViewById(R.id.rl_public_company).setOnClickListener(this);
        findViewById(R.id.iv_public_company).setOnClickListener(this);

        findViewById(R.id.rl_similar).setOnClickListener(this);
        findViewById(R.id.iv_similar).setOnClickListener(this);

        findViewById(R.id.rl_favorite).setOnClickListener(this);
        findViewById(R.id.iv_favorite).setOnClickListener(this);


        // The drawer view and its return button use their own listeners rather than onClick.
        similarDrugMenuView.setOnClickListener(new ReloadClickListener(this));
        //返回点击
        similarDrugMenuView.findViewById(R.id.btn_return).setOnClickListener(new RetryClickListener(this));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_take_picture).setOnClickListener(this);
    }

    /**
     * 显示指定分页的ADR
     *
     * @param position adr位置
     */
    void showAdrTab(int position) {
        // If drugAdrData is null, adrs stays null and the no-ADR text is shown, whatever the
        // position. Once data is loaded, positions outside 0–2 return without changing the display
        // or the selection.
        List<Long> adrs = null;
        if (drugAdrData != null) {
            switch (position) {
                //一年内
                case 0:
                    adrs = drugAdrData.inOneYearADRIds;
                    break;
                //三年内
                case 1:
                    adrs = drugAdrData.inThreeYearADRIds;
                    break;
                case 2:
                    adrs = drugAdrData.allADRIds;
                    break;
                default:
                    return;
            }
        }
        this.showAdrList(adrs);
        this.highlightTab(commentLayouts, position);
        selectedAdrTab = position;
    }

    /**
     * 按名称查询
     *
     * @param queryString 查询字符串
     */
    void requestDrugAdrByName(String queryString) {
        // Passes the string to queryDrugByApprovalNumber, which delivers its result to an
        // SfdaInfoCallback holding this activity.
        drugService.queryDrugByApprovalNumber(queryString, new SfdaInfoCallback(this));
    }

    /**
     * 读取Intent附加的参数等
     */
    private void readIntentExtras() {
        //设置SfdaId
        String tempId = getIntent().getStringExtra("drugSfdaId");
        // The id must be non-blank and not "0". Integer.valueOf throws NumberFormatException on a
        // non-numeric value, and "-1" is rejected after parsing. A rejected id shows a toast and
        // finishes the activity.
        if (!StringUtils.isBlank(tempId) && !"0".equals(tempId)) {
            sfdaId = Integer.valueOf(tempId);
            approvalNumber = getIntent().getStringExtra("approvalNumber");
            tradeName = getIntent().getStringExtra("tradeName");
            productNameCn = getIntent().getStringExtra("productNameCn");
            manufacturer = getIntent().getStringExtra("manufacturer");
            dosageForm = getIntent().getStringExtra("dosageForm");
            specifications = getIntent().getStringExtra("specifications");
            // The other extras are read before this check but are not used on the rejection path.
            if (sfdaId == -1) {
                //加载提示*/
                ToastUtils.showToast(context, "检索错误，请重试");
                finish();
            } else {
                // 药品名称相关
                drugNameText.setText(tradeName);
                // A blank trade name is replaced with a single space, so the view holds a space
                // rather than null or an empty string.
                if (StringUtils.isBlank(tradeName)) {
                    drugNameText.setText(" ");
                }
                //中文名
                cnNameText.setText(productNameCn);
                //生产厂商
                factoryText.setText(manufacturer);
                //批准文号
                approvalNumberText.setText(approvalNumber);
                //剂型
                if (StringUtils.isBlank(dosageForm)) {
                    // A blank dosage form hides its view instead of showing it empty;
                    // specifications below follow the same rule.
                    dosageFormText.setVisibility(View.GONE);
                } else {
                    dosageFormText.setText(dosageForm);
                }
                //规格
                if (StringUtils.isBlank(specifications)) {
                    specificationsText.setVisibility(View.GONE);
                } else {
                    specificationsText.setText(specifications);
                }
                // 设置顶部标题
                setTitleBarWithShare(productNameCn);
                // Built from the extras, with the id in string form. This object is what
                // toggleFavorite adds to or removes from the favorites store.
                drugSearchDoc = new DrugSearchSolrDocumentEntity();
                //药品id
                drugSearchDoc.id = String.valueOf(sfdaId);
                drugSearchDoc.approvalNumber = approvalNumber;
                drugSearchDoc.tradeName = tradeName;
                drugSearchDoc.productNameCn = productNameCn;
                drugSearchDoc.manufacturer = manufacturer;
                drugSearchDoc.dosageForm = dosageForm;
                drugSearchDoc.specifications = specifications;
                //请求药品信息和盒子照片
                requestDrugInfo(sfdaId);
                requestBoxInfo(sfdaId);
            }
        } else {
            ToastUtils.showToast(context, "检索错误，请重试");
            finish();
        }
    }

    /**
     * 选择要展示的精准匹配ADR选项卡
     *
     * @param tabIndex 当前的ADR选择的Tab
     */
    void showPrecisionTab(int tabIndex) {
        // Works like showAdrTab over two positions: 0 shows the precise-match ids and 1 shows all
        // ids. Both methods share the same list views, so the list on screen reflects the last tab
        // tapped in either group.
        List<Long> adrs = null;
        if (drugAdrData != null) {
            switch (tabIndex) {
                //精确匹配的数字
                case 0:
                    adrs = drugAdrData.precisionADRIds;
                    break;
                //相似药品
                case 1:
                    adrs = drugAdrData.allADRIds;
                    break;
                default:
                    return;
            }
        }
        this.showAdrList(adrs);
        this.highlightTab(precisionLayouts, tabIndex);
        selectedPrecisionTab = tabIndex;
    }


    /**
     * 显示相似药品，尚无结果时先查询
     *
     * @param queryString 查询的药品名
     */
    private void showSimilarDrugs(String queryString) {
        // A cached list is reused only when its rsStatus equals "ok". A null list or any other
        // status sends a fresh getSimilarDrugNames request to a SimilarNameCallback.
        if (similarDrugNameList != null && "ok".equals(similarDrugNameList.rsStatus)) {
            //显示相似的名称*/
            showSimilarDrugMenu(similarDrugNameList);
        } else {
            //开始查询相似的药品
            drugService.getSimilarDrugNames(queryString, new SimilarNameCallback(this));
        }
    }

    /**
     * 更新药品评价图标等
     */
    final void updateDrugScoreIcon() {
        // drugAdrData must be non-null. With all 5 and precision 3, the icon is the crying face;
        // with all 5 and precision 2, the sad face. With all 0, it is the smiling face whatever
        // the precision count.
        int resIndex;
        if (drugAdrData.allADRCount > 0) {
            //精准匹配
            if (drugAdrData.precisionADRCount >= 3) {
                resIndex = R.drawable.icon_result_detail_pf_cry;
            } else {
                resIndex = R.drawable.icon_result_detail_pf_sad;
            }
        } else {
            resIndex = R.drawable.icon_result_detail_pf_smile;
        }
        //设置资源标记*/
        findViewById(R.id.iv_drug_score).setBackgroundResource(resIndex);
    }


    /**
     * 切换收藏
     */
    private void toggleFavorite(int sfdaId) {
        // A tag of 1 removes the drug and sets the state to 0. Any other tag adds it and sets the
        // state to 1. Without a tag nothing happens, so a tag must first come from
        // setFavoriteState. The tag is parsed back through its string form.
        Object favoriteFlag = favoriteIcon.getTag();

        if (favoriteIcon != null && favoriteIcon.getTag() != null) {
            Logger.debug(TAG, favoriteIcon.getTag().toString());
            int favoriteState = Integer.valueOf(favoriteIcon.getTag().toString());
            //已收藏
            if (favoriteState == 1) {
                //从数据库中删除
                favoriteStore.remove(drugSearchDoc);
                //设置为不喜欢
                setFavoriteState(0);
            } else {
                favoriteStore.add(drugSearchDoc);
                //设置为已收藏*/
                setFavoriteState(1);
            }
        }
    }

    /**
     * 提示条形码尚未收录的对话框
     */
    final void showNoBarcodeDialog() {
        // The dialog is not cancelable, so only its buttons close it; both go to
        // dialogClickListener. It is shown only while the activity is not finishing, so no window
        // is opened for a closing activity.
        Dialog dialog = DialogFactory.createCommonDialog(this, "此条形码尚未收录\n" + "您是否愿意上传条形码？",
                "上传", "取消", dialogClickListener);
        dialog.setTitle("此条形码尚未收录\n" + "您是否愿意上传条形码？");
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 设置收藏的图标
     *
     * @param state 1为已收藏
     */
    final void setFavoriteState(int state) {
        // State 1 selects the favorite icon and any other value the not-favorite icon. The Integer
        // stored as the tag is what toggleFavorite reads back.
        int iconId = state == 1 ? R.drawable.icon_did_favorite
                : R.drawable.icon_not_favorite;
        favoriteIcon.setBackgroundDrawable(getResources().getDrawable(iconId));
        favoriteIcon.setTag(Integer.valueOf(state));
    }

    /**
     * 打开提交药品盒子照片的页面，未登录时提示登录
     */
    final void openSubmitBoxPhoto() {
        Logger.debug(TAG, "reqDtDrugboxSaveBox2 start");
        // A positive user id opens the submit page. The id string is parsed as a Long, so a
        // non-numeric value throws. Otherwise the login dialog is shown, unless the screen is
        // finishing.
        if (Long.valueOf(app.getUserId()) > 0) {
            // The submit page receives the current sfdaId and approvalNumber, together with fixed
            // barcode and drugBoxId values.
            Integer drugBoxId = -9;
            Intent submitDrugbox = new Intent(context, SubmitDrugBoxPhotoActivity.class);
            //药品id*/
            submitDrugbox.putExtra("sfdaId", sfdaId);
            //批准文号*/
            submitDrugbox.putExtra("approvalNumber", approvalNumber);
            //设置默认的条形码*/
            submitDrugbox.putExtra("barCode", "0000000000000");
            //盒子编号*/
            submitDrugbox.putExtra("drugBoxId", drugBoxId);
            startIntent(submitDrugbox);
            Logger.debug(TAG, "reqDtDrugboxSaveBox2 end");
        } else if (!isFinishing()) {
            loginDialog.show();
        }
    }

    /**
     * 请求盒子的图片
     *
     * @param sfdaId 药品id
     */
    private void requestBoxInfo(int sfdaId) {
        // Shows the loading spinner, then asks for the manuals with a ManualListCallback; nothing
        // in this method hides the spinner again.
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        drugService.getManuals(sfdaId, new ManualListCallback(this));
    }

    /**
     * 查询对应的批准文号
     *
     * @param sfdaId 药品id
     */
    private void requestApprovalNumber(int sfdaId) {
        // Shows the same spinner, then sends the approval-number request to an
        // ApprovalNumberCallback.
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        drugService.getApprovalNumbers(sfdaId, new ApprovalNumberCallback(this));
    }

    /**
     * 查询SFDA对应的条形码
     */
    private void requestBarcode(int sfdaId) {
        // Sends the barcode request to a BarcodeListCallback without touching the spinner.
        drugService.getBarcodes(sfdaId, new BarcodeListCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Paired ids share one branch. Tab rows map to positions 0–2 for the year tabs and 0–1 for
        // the precision tabs. Ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.rl_title_bar_left:
                finish();
                break;
            case R.id.iv_take_picture:
                openSubmitBoxPhoto();
                break;
            //说明书
            case R.id.ll_manual:
            case R.id.iv_manual:
                // The manual button scrolls to scrollOffset, which stays 1000 until showAdrList
                // has run.
                if (findViewById(R.id.iv_manual_green_line).getVisibility() == View.GONE) {
                    ToastUtils.showToast(context, "未收录此药品的相关说明书");
                } else {
                    scrollView.smoothScrollTo(0, scrollOffset);
                }
                break;
            //批准文号
            case R.id.iv_approval_number:
                requestApprovalNumber(sfdaId);
                break;
            //条形码
            case R.id.rl_barcode:
            case R.id.iv_barcode:
                requestBarcode(sfdaId);
                break;
            //上市公司
            case R.id.rl_public_company:
            case R.id.iv_public_company:
                //开启activity
                Intent manufacturerDrugList = new Intent(this, ManufacturerDrugListActivity.class);
                manufacturerDrugList.putExtra("keyword", manufacturer);
                startIntent(manufacturerDrugList);
                break;
            //相似的条目
            case R.id.rl_similar:
            case R.id.iv_similar:
                showSimilarDrugs(productNameCn);
                break;
            //收藏
            case R.id.rl_favorite:
            case R.id.iv_favorite:
                toggleFavorite(sfdaId);
                break;
            //年
            case R.id.ll_comment_year:
                showAdrTab(0);
                break;
            case R.id.ll_comment_3_year:
                showAdrTab(1);
                break;
            case R.id.ll_comment_total:
                showAdrTab(2);
                break;
            case R.id.ll_precision_match:
                showPrecisionTab(0);
                break;
            case R.id.ll_similar_drug:
                showPrecisionTab(1);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before views are found, services must exist
        // before requests start, and views must be bound before listeners and Intent data touch
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_result_detail);
        //初始化相关Service类
        initServices();
        //配置view
        bindViews();
        //配置监听器
        bindListeners();

        //读取Intent参数*/
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        //注销事件总线
        unregisterBus(this);
        super.onDestroy();
    }

    /**
     * 取消反馈后更新ADR的反馈状态
     *
     * @param event 反馈事件
     */
    public void onEventMainThread(TimestampHolder event) {
        // event.timestamp is used as the adrInfo key in string form, so it must be non-null. A
        // null or empty map, or a missing key, changes nothing; a match has its feedback flag
        // cleared.
        Logger.debug(TAG, "onEventMainThread start");
        if (drugAdrData != null && drugAdrData.adrInfo != null && !drugAdrData.adrInfo.isEmpty()) {
            DrugNormalAdverseReactionADRDataEntity pressAdrInfo = drugAdrData.adrInfo.get(event.timestamp.toString());
            if (pressAdrInfo != null) {
                //设置反馈的等级
                pressAdrInfo.feedbackFlg = false;
            }
            Logger.debug(TAG, "onEventMainThread end");
        }
    }

    /**
     * 反馈后更新ADR的反馈状态
     *
     * @param event 反馈事件
     */
    public void onEventMainThread(CountHolder event) {
        // For a matching entry, sets the feedback flag and copies event.count into feedbackType.
        // The same null, empty and missing-key rules apply as in the TimestampHolder handler.
        Logger.debug(TAG, "onEventMainThread start");
        if (drugAdrData != null && drugAdrData.adrInfo != null && !drugAdrData.adrInfo.isEmpty()) {
            DrugNormalAdverseReactionADRDataEntity pressAdrInfo = drugAdrData.adrInfo
                    .get(event.timestamp.toString());
            if (pressAdrInfo != null) {
                //设置反馈的等级
                pressAdrInfo.feedbackFlg = true;
                pressAdrInfo.feedbackType = event.count;
            }
            Logger.debug(TAG, "onEventMainThread end");
        }
    }

    /**
     * 刷新盒子照片
     * 1. 重建adapter
     * 2. 重新展示盒子照片
     *
     * @param rf 刷新事件
     */
    public void onEventMainThread(RefreshEvent rf) {
        // A fresh adapter is installed so the pager drops its old pages, then showBoxPics re-runs
        // its three cases. drugInfo must already be loaded, or this throws NullPointerException.
        picPagerAdapter = new DrugBoxPagerAdapter(this);
        //设置照片*/
        picViewPager.setAdapter(picPagerAdapter);
        showBoxPics(drugInfo.drugBoxPics);
    }

}

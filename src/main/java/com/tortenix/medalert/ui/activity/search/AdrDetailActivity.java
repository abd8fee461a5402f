/*
 * Shows one adverse-reaction record for a drug and lets the user vote on it. onCreate must run
 * initServices, initViews, bindListeners and then loadIntentData, because loading uses the
 * services, views, dialogs and drawer created before it. loadIntentData reads the record, sfda id
 * and drug info from the intent, builds the highlight list, then starts the detail request, shows
 * vote counts and asks for the user's existing vote. A vote button stores a choice and opens a
 * bottom drawer. Submitting posts the choice, or shows the login dialog when there is no user. The
 * re-vote dialog goes through its own listener, and deleteVote removes a vote. Server results
 * arrive in callback objects that hold this activity.
 */
package com.tortenix.medalert.ui.activity.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.entity.DrugADRDataEntity;
import com.tortenix.medalert.entity.DrugInfoEntity;
import com.tortenix.medalert.entity.DrugNormalAdverseReactionADRDataEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.lib.menudrawer.MenuDrawer;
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

public class AdrDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;
	TextView originView;
	TextView publishDateView;
	TextView authorView;
	TextView organizationView;
	TextView keywordsView;
	TextView summaryView;
	private TextView warningCountView;
	private TextView normalCountView;
	private ProgressBar warningProgress;
	private ProgressBar normalProgress;
	MenuDrawer voteMenu;
	private View voteMenuView;
	private Dialog loginDialog;
	private Dialog reVoteDialog;
	/**
	 * -1 means no choice; the three vote buttons set 0, 1 or 2, and the drawer's return button
	 * resets it to -1.
	 */
	int voteChoice = -1;
	private int sfdaId;

	private DrugADRDataEntity adrData;
	DrugNormalAdverseReactionADRDataEntity adrItem;
	private int warningVotes;
	private int normalVotes;
	private DrugInfoEntity drugInfo;

	private ApiService keywordSearchService;
	private UserController voteService;

	/**
	 * Label and colour pairs built in loadIntentData, for use with setHighlightedText.
	 */
	List<AdrDetailItem> highlights;

	// Colors every literal occurrence of the highlight labels in the text
	void setHighlightedText(TextView tv, String normalText,
			List<AdrDetailItem> highlights) {
		// Blank text or an empty highlight list sets the text as-is, with no spans.
		if (StringUtils.isBlank(normalText) || ListUtils.isEmpty(highlights)) {
			tv.setText(normalText);
		} else {
			SpannableString ss = new SpannableString(normalText);
			// Items are applied in list order, each over the whole text, so a label that sits
			// inside another label (a common name inside a goods name, say) gets spans from both
			// items.
			for (AdrDetailItem item : highlights) {
				Matcher m = Pattern.compile(Pattern.quote(item.label))
						.matcher(ss);
				// Every match gets its own span: the label "X" in "X and X" gives two spans.
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					ss.setSpan(new ForegroundColorSpan(item.color), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			tv.setText(ss);
		}
	}

	private void initServices() {
		keywordSearchService = new ApiService();
		voteService = new UserController();
		ReportPageController pageReporter = new ReportPageController();
		// Reports this screen's access under the key "adr_detail".
		pageReporter.reportPageAccess("adr_detail", null);
	}

	private void initViews() {
		setTitleBarWithShare("详细信息");
		titleView = (TextView) findViewById(R.id.tv_title);
		originView = (TextView) findViewById(R.id.tv_origin);
		publishDateView = (TextView) findViewById(R.id.tv_publish_date);
		authorView = (TextView) findViewById(R.id.tv_author);
		organizationView = (TextView) findViewById(R.id.tv_organization);
		keywordsView = (TextView) findViewById(R.id.tv_keywords);
		summaryView = (TextView) findViewById(R.id.tv_summary);
		warningCountView = (TextView) findViewById(R.id.tv_warning);
		normalCountView = (TextView) findViewById(R.id.tv_anxin);
		warningProgress = (ProgressBar) findViewById(R.id.pb_warning);
		normalProgress = (ProgressBar) findViewById(R.id.pb_anxin);

		// The three vote sections start hidden.
		findViewById(R.id.ll_vote).setVisibility(View.GONE);
		findViewById(R.id.ll_vote_button).setVisibility(View.GONE);
		findViewById(R.id.ll_vote_again).setVisibility(View.GONE);

		// The vote drawer overlays from the bottom, with touch mode 0, and its size is the screen
		// height less the pixel size DensityUtils returns for 160 dip.
		voteMenu = MenuDrawer.attach(this, com.tortenix.medalert.ui.lib.menudrawer.DrawerType.OVERLAY,
				com.tortenix.medalert.ui.lib.menudrawer.DrawerPosition.BOTTOM, 1);
		voteMenu.setTouchMode(0);
		voteMenu.setMenuSize(DisplayUtils.getScreenHeight()
				- DensityUtils.dipToPx(this, 160));
		voteMenuView = View
				.inflate(this, R.layout.layout_adr_vote_button, null);
		voteMenu.setMenuView(voteMenuView);
		voteMenu.setDropShadow(R.color.transparent);

		// The click listener fields are set when the object is built, before onCreate runs, so
		// both dialogs get non-null listeners. Neither dialog can be cancelled, so it closes only
		// through a button.
		loginDialog = DialogFactory.createCommonDialog(this, "请您先登录再判定文章",
				"取消", "确定", loginClickListener);
		loginDialog.setTitle("登录");
		loginDialog.setCancelable(false);

		reVoteDialog = DialogFactory.createCommonDialog(this, "您确定要重新判定？", "取消",
				"确定", reVoteClickListener);
		reVoteDialog.setTitle("重新判定");
		reVoteDialog.setCancelable(false);
	}

	private void bindListeners() {
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
		findViewById(R.id.tv_vote_youcuo).setOnClickListener(this);
		findViewById(R.id.tv_vote_wucuo).setOnClickListener(this);
		findViewById(R.id.tv_vote_buqueding).setOnClickListener(this);
		findViewById(R.id.ll_warning).setOnClickListener(this);
		findViewById(R.id.pb_warning).setOnClickListener(this);
		findViewById(R.id.tv_warning).setOnClickListener(this);
		findViewById(R.id.ll_anxin).setOnClickListener(this);
		findViewById(R.id.pb_anxin).setOnClickListener(this);
		findViewById(R.id.tv_anxin).setOnClickListener(this);
		// A tap on the drawer's content goes to VoteMenuToggleListener, not to onClick; only the
		// return and submit buttons inside it come here.
		voteMenuView.setOnClickListener(new VoteMenuToggleListener(this));
		voteMenuView.findViewById(R.id.tv_vote_return).setOnClickListener(this);
		voteMenuView.findViewById(R.id.tv_vote_submit).setOnClickListener(this);
		findViewById(R.id.tv_vote_again).setOnClickListener(this);
	}

	private void loadIntentData() {
		adrData = (DrugADRDataEntity) getIntent().getSerializableExtra(
				"adrInfoEntity");
		Long adrId = getIntent().getExtras().getLong("drugAdrId");
		// adrInfo is keyed by the id as a string of its int value, so an id of 12345 looks up
		// "12345", the same key AdrListActivity's event handlers use.
		adrItem = adrData.adrInfo.get(String.valueOf(adrId.intValue()));
		// An id with no entry shows an error toast and finishes, and the return stops any further
		// loading.
		if (adrItem == null) {
			ToastUtils.show(context, "检索错误，请重试");
			finish();
			return;
		}
		// The counts are copied from the item into fields that showVoteCounts reads.
		warningVotes = adrItem.voteWarningCount;
		normalVotes = adrItem.voteNormalCount;

		// -1 is the default for a missing extra and is treated as an error.
		sfdaId = getIntent().getIntExtra("drugSfdaId", -1);
		if (sfdaId == -1) {
			ToastUtils.show(context, "检索错误，请重试");
			finish();
			return;
		}

		drugInfo = (DrugInfoEntity) getIntent().getSerializableExtra(
				"drugInfoEntity");

		// Order: goods name in blue; then the simple common name in red, or the full common name
		// if the simple one is blank; then every simple company name in yellow.
		highlights = new ArrayList<AdrDetailItem>();
		if (!StringUtils.isBlank(drugInfo.goodsName)) {
			highlights.add(new AdrDetailItem(this, drugInfo.goodsName,
					context.getResources().getColor(R.color.blue)));
		}
		if (!StringUtils.isBlank(drugInfo.simpleCommonName)) {
			highlights.add(new AdrDetailItem(this, drugInfo.simpleCommonName,
					context.getResources().getColor(R.color.red)));
		} else if (!StringUtils.isBlank(drugInfo.commonName)) {
			highlights.add(new AdrDetailItem(this, drugInfo.commonName, context
					.getResources().getColor(R.color.red)));
		}
		if (!ListUtils.isEmpty(drugInfo.simpleCompany)) {
			for (String company : drugInfo.simpleCompany) {
				highlights.add(new AdrDetailItem(this, company, context
						.getResources().getColor(R.color.yellow)));
			}
		}

		// The detail request and the vote-status query run asynchronously through callbacks, but
		// the counts are drawn at once from the intent data.
		requestAdrDetail();
		showVoteCounts();
		checkUserVoted();
	}

	private void requestAdrDetail() {
		Logger.log("AdrDetailActivity", "reqDtKeywordSearchKey start");
		keywordSearchService.getAdrDetail(adrItem.normalAdverseReactionId.intValue(),
				new AdrDetailCallback(this));
		Logger.log("AdrDetailActivity", "reqDtKeywordSearchKey end");
	}

	private void showVoteCounts() {
		warningCountView.setText(String.valueOf(warningVotes));
		normalCountView.setText(String.valueOf(normalVotes));
		// Bars scale to 100 while both counts are at most 100, and to the larger count otherwise.
		// Example: 30 warning and 80 normal give 30 and 80; 250 and 50 give 100 and 20.
		float denominator = 100;
		if (normalVotes <= 100 && warningVotes <= 100) {
			denominator = 100f;
		} else {
			if (normalVotes > warningVotes) {
				denominator = normalVotes;
			} else {
				denominator = warningVotes;
			}
		}
		// The float division is truncated by the cast, so 1 vote out of 3 shows 33. Zero votes on
		// both sides give 0.
		warningProgress.setProgress((int) (warningVotes * 100 / denominator));
		normalProgress.setProgress((int) (normalVotes * 100 / denominator));

	}

	private void checkUserVoted() {
		Logger.log("AdrDetailActivity", "checkUserVoted start");
		// Asks whether the current user has already voted on this record for this drug; the answer
		// goes to AdrVoteStatusCallback.
		voteService.requestGetDrugAdrVote(adrItem.id, sfdaId, new AdrVoteStatusCallback(this));
		Logger.log("AdrDetailActivity", "checkUserVoted end");
	}

	private void submitVote() {
		// A user id of -1 means not logged in; then the login dialog is shown (unless the screen is
		// finishing) instead of posting the vote.
		if (app.getUserId() == -1L) {
			if (!isFinishing()) {
				loginDialog.show();
			}
		} else {
			// Sends whatever voteChoice holds at the moment submit is pressed.
			voteService.requestPostDrugAdrVote(adrItem.id, sfdaId, voteChoice, new AdrVoteSubmitCallback(this));
		}
	}

	protected DialogInterface.OnClickListener loginClickListener = new AdrDetailDialogListener(
			this);

	protected DialogInterface.OnClickListener reVoteClickListener = new ReVoteDialogListener(this);

	/**
	 * The dialog is not shown once the activity is finishing.
	 */
	private void showReVoteDialog() {
		if (!isFinishing()) {
			reVoteDialog.show();
		}
	}

	/**
	 * Any user id of 0 or below counts as logged out here, a wider test than submitVote's exact
	 * -1. With a user present, the vote is deleted through AdrVoteAgainCallback.
	 */
	final void deleteVote() {
		if (app.getUserId() <= 0L) {
			if (!isFinishing()) {
				loginDialog.show();
			}
		} else {
			voteService.requestDeleteDrugAdrVote(adrItem.id, sfdaId, new AdrVoteAgainCallback(this));
		}
	}

	public void showVoteMenu() {
		if (voteMenu != null) {
			// The drawer is opened only when it is hidden, so repeated vote taps do nothing more.
			if (!voteMenu.isMenuVisible()) {
				voteMenu.openMenu();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three buttons map to choices 0, 1 and 2 and all open the same drawer.
		case R.id.tv_vote_youcuo:
			voteChoice = 0;
			showVoteMenu();
			break;
		case R.id.tv_vote_wucuo:
			showVoteMenu();
			voteChoice = 1;
			break;
		case R.id.tv_vote_buqueding:
			showVoteMenu();
			voteChoice = 2;
			break;
		case R.id.tv_vote_again:
			showReVoteDialog();
			break;
		case R.id.iv_title_bar_left:
			this.finish();
			break;
		case R.id.tv_vote_return:
			// Return discards the pending choice before closing the drawer.
			voteChoice = -1;
			voteMenu.closeMenu();
			break;
		case R.id.tv_vote_submit:
			// The drawer is closed first, so the login dialog, if needed, is not left behind it.
			voteMenu.closeMenu();
			submitVote();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_adr_detail);
		// Order matters: bindListeners needs voteMenuView from initViews, and loadIntentData needs
		// the services and views.
		initServices();
		initViews();
		bindListeners();
		loadIntentData();
	}
}

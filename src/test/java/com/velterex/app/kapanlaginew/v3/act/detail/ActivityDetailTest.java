/*
 * Exercises ActivityDetail opened from a row of ActivityAllNews. It covers page turning and the
 * page counter, sharing through a registered share app, comments and their popup window, related
 * articles and tag lists, loading more pages in the pager, playing one embedded video, the text
 * size choice and its persistence, and the more, size and font dialogs. openPagingArticle finds
 * the first TYPE_2_PAGING group of the All News feed, keeps it in article and the list screen in
 * list, then taps its row. Tests that use article or list call it first, except the video test,
 * which opens the list itself.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.ActivityComment;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityAllNews;
import com.velterex.app.kapanlaginew.v3.act.tag.ActivityTopicList;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailDisplay;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailFont;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailMore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The news detail, opened as a tap on an All News row opens it, on the stand-in's paging article. */
@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityDetailTest {

	/**
	 * Package name of the share app that addShareApp registers; the sent intent must name this
	 * package.
	 */
	private static final String SHARE_APP = "org.example.notes";
	/**
	 * The All News screen, kept so a test can read feeds through it or tap a row on it again after
	 * the detail closes.
	 */
	private Activity list;
	/** The paging article as the stand-in serves it: one object per page. */
	private ArrayList<NewsDetailObject> article;

	@Test
	public void pagesTurnShareSendsTheArticleAndCommentOpensItsComments() throws Exception {
		// Registers the one app the share dialog lists, so clickOnItem(0) picks it.
		addShareApp();
		Activity detail = openPagingArticle();
		NewsDetailObject first = article.get(0);
		assertPage(detail, first.getJudul(), "1 of " + article.size());
		// The bottom next arrow moves to page 2, whose title is its sub-title rather than the
		// article title.
		Screens.page(detail).findViewById(R.id.imgNextBottomDetail).performClick();
		assertPage(detail, article.get(1).getSubJudul(), "2 of " + article.size());
		// a later page is shared with its own title and address
		detail.findViewById(R.id.buttonShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String pageText = shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		// The two pages must have different addresses; otherwise the check below could pass with
		// the first page's address.
		assertNotEquals(first.getUrlNews(), article.get(1).getUrlNews());
		assertTrue(pageText, pageText.contains(article.get(1).getSubJudul()) && pageText.contains(article.get(1).getUrlNews()));
		Screens.page(detail).findViewById(R.id.imgPrevBottomDetail).performClick();
		assertPage(detail, first.getJudul(), "1 of " + article.size());

		detail.findViewById(R.id.buttonShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent sent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(SHARE_APP, sent.getPackage());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(first.getJudul()) && text.contains(first.getUrlNews()));

		// Tapping the text "Komentar Anda" must open ActivityComment, whose web view is loaded
		// with HTML that holds the article address.
		Screens.tap(Screens.page(detail), "Komentar Anda");
		Intent next = AppStart.settle();
		assertEquals(ActivityComment.class.getName(), next.getComponent().getClassName());
		WebView comments = (WebView) Screens.open(next).findViewById(R.id.webViewComment);
		assertTrue(shadowOf(comments).getLastLoadDataWithBaseURL().data.contains(first.getUrlNews()));
		// a popup the plugin opens (its login) shows over the comments
		WebView.WebViewTransport popup = comments.new WebViewTransport();
		// Calls onCreateWindow directly with a transport inside a message. The comment screen is
		// expected to put the new web view into the transport and add it as the last child of the
		// comment web view's parent.
		shadowOf(comments).getWebChromeClient().onCreateWindow(comments, false, true, Message.obtain(new Handler(), 0, popup));
		ViewGroup layout = (ViewGroup) comments.getParent();
		assertSame(popup.getWebView(), layout.getChildAt(layout.getChildCount() - 1));
	}

	@Test
	public void relatedItemOpensThatArticleAndTagOpensItsList() throws Exception {
		Activity detail = openPagingArticle();
		// Title of the first related item, which the detail page shows as tappable text.
		String related = article.get(0).getTerkait().get(0).getJudul();
		Screens.tap(Screens.page(detail), related);
		Intent next = AppStart.settle();
		assertEquals(ActivityDetailRelated.class.getName(), next.getComponent().getClassName());
		assertEquals(related, Screens.title(Screens.open(next)));
		// left before the related article arrived, the screen loads it again on return
		assertEquals(related, Screens.title(Screens.leftBeforeLoadedAndReturned(ActivityDetailRelated.class, next)));

		// The first tag. Its list screen must show the first title of every group the tag feed
		// returns, and requiring more than one group keeps the loop from checking a single row.
		String tag = article.get(0).getTag().get(0);
		Screens.tap(Screens.page(detail), tag);
		next = AppStart.settle();
		assertEquals(ActivityTopicList.class.getName(), next.getComponent().getClassName());
		String shown = Screens.texts(Screens.open(next).findViewById(R.id.listNews));
		// Reads the tag feed through the list screen that openPagingArticle kept.
		ArrayList<ArrayList<NewsDetailObject>> tagged = Screens.news(list,
				AppFunction.SettingURL(AppConstant.FRAG_TAG_NEWS, "0", 0, 20, tag, null));
		assertTrue(tagged.size() > 1);
		for (ArrayList<NewsDetailObject> row : tagged)
			assertTrue(shown, shown.contains(row.get(0).getJudul()));
	}

	@Test
	public void pageThatLoadMoreAppendedIsBookmarked() throws Exception {
		Activity detail = openPagingArticle();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vpDetail);
		// Number of pages before more are loaded.
		int listed = pager.getAdapter().getCount();
		// every twentieth page selected (the first among them) loads the next pages
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		AppStart.settle();
		assertTrue(pager.getAdapter().getCount() > listed);
		// Index listed is the first of the appended pages.
		pager.setCurrentItem(listed);
		// Runs 100 ms of the main looper so the page change takes effect before the menu reads the
		// current page.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		detail.findViewById(R.id.buttonMore).performClick();
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Screens.tap(menu, "Bookmark");
		AppStart.settle();
		assertTrue(Screens.texts(menu), Screens.texts(menu).contains("Bookmarked"));
	}

	@Test
	public void videoTappedInTheArticlePlaysThatVideoAlone() throws Exception {
		list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		ListView rows = ((PullToRefreshParallaxListView) list.findViewById(R.id.listNews)).getRefreshableView();
		List<NewsDetailObject> shown = Screens.rows(rows);
		// Picks the first row whose text splits into more than two parts on <iframe, that is, one
		// with at least two embedded frames.
		NewsDetailObject videos = null;
		for (NewsDetailObject row : shown)
			if (videos == null && row.getIsi().split("<iframe").length > 2)
				videos = row;
		// Scrolls the row into view so it can be found and tapped by its title.
		rows.setSelection(shown.indexOf(videos));
		ShadowLooper.idleMainLooper();
		assertTrue(Screens.tap(rows, videos.getJudul()));
		Activity detail = Screens.open(AppStart.settle());

		// The address of the second frame. Splitting on src=" puts the text after the second src
		// attribute at index 2, which is then cut at its closing quote.
		String second = videos.getIsi().split("src=\"")[2].split("\"")[0];
		// The page's JavaScript interface registered as "interface". playVideo is looked up by
		// reflection and made accessible before it is invoked.
		Object page = shadowOf((WebView) Screens.page(detail).findViewById(R.id.WebViewNewsDetail)).getJavascriptInterface("interface");
		Method play = page.getClass().getMethod("playVideo", String.class);
		play.setAccessible(true);
		play.invoke(page, second);
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityVideoYoutube.class.getName(), player.getComponent().getClassName());
		// Only one activity is started: the player.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		String played = PreferenceManager.getDefaultSharedPreferences(detail).getString(AppSetting._URL, "");
		// The HTML stored under AppSetting._URL must hold the played address and exactly one
		// iframe, so only that video plays.
		assertTrue(played, played.contains(second) && played.split("<iframe").length == 2);
	}

	@Test
	public void textSizeChosenPersistsToTheNextDetail() throws Exception {
		Activity detail = openPagingArticle();
		// HTML of the page before the size changes.
		String before = loaded(detail);
		detail.findViewById(R.id.buttonMore).performClick();
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Text Size");
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Normal");
		// Back closes the detail; the row is then tapped again on the kept list screen.
		detail.findViewById(R.id.buttonBack).performClick();

		Screens.tap(list.findViewById(R.id.listNews), article.get(0).getJudul());
		Activity next = Screens.open(AppStart.settle());
		// The new detail's HTML must differ, showing that the saved size applies.
		assertNotEquals(before, loaded(next));
		next.findViewById(R.id.buttonMore).performClick();
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Text Size");
		View normal = ShadowDialog.getLatestDialog().findViewById(R.id.txtMenuFontNormal);
		// The entry for the current size is expected to have this gray background, which marks
		// Normal as chosen.
		assertEquals(0xFFAEAEAE, ((ColorDrawable) normal.getBackground()).getColor());
	}

	@Test
	public void menuTextSizeAndFontDialogsActOnTheEntryTapped() throws Exception {
		Activity detail = openPagingArticle();
		NewsDetailObject o = article.get(0);
		final List<String> heard = new ArrayList<String>();
		// Position 0 goes in and comes back through the listener, together with the result and the
		// saved flag.
		DialogDetailMore menu = AppDialog.DialogMore(detail, o, 0, new DialogDetailMore.DialogDetailMoreListener() {
			@Override
			public void onDialogMoreSave(String type, int position, boolean isSaved) {
				heard.add(type + " " + position + " " + isSaved);
			}
		});
		assertTrue(Screens.tap(menu.getWindow().getDecorView(), "Save For Offline"));
		AppStart.settle();
		assertFalse(menu.isShowing());
		// The article must now be in OfflineFront in the offline database.
		assertTrue(new AADBOffline(detail).CheckOffline("OfflineFront", o.getId()));
		assertEquals("[" + AppConstant.RESULT_SUCCESS + " 0 true]", heard.toString());

		// Opened with size 1; tapping Normal must report size 2 and save it.
		DialogDetailDisplay size = AppDialog.DialogDisplay(detail, AppSetting.SETTING_FONT_SIZE_1,
				new DialogDetailDisplay.DialogDetailDisplayListener() {
					@Override
					public void onUpdateSize(String font) {
						heard.add(font);
					}
				});
		assertTrue(Screens.tap(size.getWindow().getDecorView(), "Normal"));
		assertFalse(size.isShowing());
		// Index 1, because index 0 holds the save report.
		assertEquals(AppSetting.SETTING_FONT_SIZE_2, heard.get(1));
		assertEquals(AppSetting.SETTING_FONT_SIZE_2, PreferenceManager.getDefaultSharedPreferences(detail)
				.getString(AppSetting.SETTING_FONT_SIZE, ""));

		// The listener is null, and Done must still close the dialog.
		DialogDetailFont font = new DialogDetailFont(detail, null);
		font.show();
		assertTrue(Screens.tap(font.getWindow().getDecorView(), "Done"));
		assertFalse(font.isShowing());
	}

	@Test
	@Config(qualifiers = "+small")
	public void smallScreenShowsTheSmallTextSizeExtraSmall() throws Exception {
		// With the +small qualifier, the page HTML must set the font size to x-small.
		assertTrue(loaded(openPagingArticle()).contains("font-size:x-small;"));
	}

	/** Opens All News and taps the row of the stand-in's first paging article; returns its detail. */
	private Activity openPagingArticle() throws Exception {
		// article is only set while it is still null, so the first paging group found is the one
		// kept.
		list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		for (ArrayList<NewsDetailObject> row : Screens.news(list,
				AppFunction.SettingURL(AppConstant.FRAG_ALL_NEWS, "0", 0, 20, "", null)))
			if (article == null && row.get(0).getNewsType().equals(AppConstant.TYPE_2_PAGING))
				article = row;
		// Taps the row by its title text and returns the detail that the started intent opens.
		assertTrue(Screens.tap(list.findViewById(R.id.listNews), article.get(0).getJudul()));
		return Screens.open(AppStart.settle());
	}

	/** An app on the phone that takes shared text. */
	private static void addShareApp() {
		// A resolve info labeled Notes is added to Robolectric's package manager for ACTION_SEND
		// with text/plain.
		ResolveInfo share = new ResolveInfo();
		share.nonLocalizedLabel = "Notes";
		share.activityInfo = new ActivityInfo();
		share.activityInfo.packageName = SHARE_APP;
		share.activityInfo.name = SHARE_APP + ".Share";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
	}

	private static void assertPage(Activity detail, String title, String pageOf) {
		// Runs 100 ms of the main looper so the page change shows before the title and counter are
		// read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(title, Screens.title(detail));
		assertEquals(pageOf, ((TextView) Screens.page(detail).findViewById(R.id.txtDetailPage)).getText().toString());
	}

	/** The HTML the current page's article text was last loaded with. */
	private static String loaded(Activity detail) {
		// The data of the last loadDataWithBaseURL call on the current page's article web view.
		return shadowOf((WebView) Screens.page(detail).findViewById(R.id.WebViewNewsDetail)).getLastLoadDataWithBaseURL().data;
	}
}

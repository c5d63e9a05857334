package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's servers: answers the news API (/api/apps/...), the ads, update and
 * reminder services, and any /images/ path, computing each answer from the request and the data
 * file news.json. Anything else is 404.
 */
public class NewsHandler implements HttpHandler {

	private static final String API = "/api/apps/";
	private static final String KEY_PASS = "YOUR_URL_KEYPASS";
	private static final String IMAGES = "http://app.newsportal.example/images/";

	private final JSONObject data;
	private final JSONArray articles;

	public NewsHandler(String file) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		articles = data.getJSONArray("articles");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		byte[] body = null;
		try {
			if (path.startsWith("/images/")) {
				body = Png(path.substring("/images/".length()));
				type = "image/png";
			} else {
				JSONObject answer = Answer(path);
				if (answer != null)
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (NumberFormatException | ParseException e) {
			// a slot that is not a number or a date: no such page
			body = null;
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The JSON answer for a path, or null for an unknown path. */
	private JSONObject Answer(String path) throws Exception {
		if (path.equals("/update-api-v3/newsportal/android/"))
			return new JSONObject().put("data", data.getJSONArray("ads"));
		if (path.equals("/update-api-v3/app/android/"))
			return new JSONObject().put("data", data.getJSONObject("update"));
		if (path.equals("/reminder/digest/apps/"))
			return new JSONObject().put("response", new JSONArray().put(data.getJSONObject("reminder")));
		if (!path.startsWith(API))
			return null;
		String[] s = path.substring(API.length()).split("/", -1);

		if (Is(s, "breakingnews"))
			return Breaking();
		if (Is(s, "sectionlists", "headlines", "topnews", null, KEY_PASS))
			return TopNews(s[3]);
		if (Is(s, "sectionlists", "allnews", null, null, null, "photo", KEY_PASS))
			return Items(Page(Articles(a -> a.optString("type").equals("photo_news")), s[2], s[3], s[4]));
		if (Is(s, "sectionlists", "allnews", null, null, null, "video", KEY_PASS))
			return Items(Page(Articles(a -> a.optString("type").equals("video_news")), s[2], s[3], s[4]));
		if (Is(s, "sectionlists", null, null, null, null, KEY_PASS))
			return Items(Page(Section(s[1]), s[2], s[3], s[4]));
		if (Is(s, "gettag", "today", KEY_PASS))
			return TopicToday();
		if (Is(s, "gettag", null, null, null, KEY_PASS))
			return Items(Page(Articles(a -> HasTag(a, s[1])), "0", s[2], s[3]));
		if (Is(s, "digest", null, null, null, KEY_PASS))
			return Digest(Page(Articles(a -> a.has("summary")), s[1], s[2], s[3]));
		if (Is(s, "sectionlist", "offlinenews", null, KEY_PASS))
			return Items(Page(Articles(a -> true), "0", "0", s[2]));
		if (Is(s, "detailinfo", null, KEY_PASS)) {
			int id = Integer.parseInt(s[1]);
			return Items(Articles(a -> a.optInt("id") == id));
		}
		if (Is(s, "sectionlist", "headlines", "0", "0", "21", KEY_PASS, null)) {
			// the widget's sequence N (1..20) asks for item N of the headlines
			int n = Integer.parseInt(s[6]);
			return Items(n < 1 ? new ArrayList<JSONObject>() : Page(Section("headlines"), "0", String.valueOf(n - 1), "1"));
		}
		return null;
	}

	/** Whether the path segments match the pattern (null matches any segment) and end with "/". */
	private static boolean Is(String[] s, String... pattern) {
		if (s.length != pattern.length + 1 || !s[pattern.length].isEmpty())
			return false;
		for (int i = 0; i < pattern.length; i++)
			if (pattern[i] != null && !pattern[i].equals(s[i]))
				return false;
		return true;
	}

	/** "headlines", "allnews" or a category slug; an unknown or empty slug has no articles. */
	private List<JSONObject> Section(String section) {
		if (section.equals("headlines"))
			return Articles(a -> a.optBoolean("headline"));
		if (section.equals("allnews"))
			return Articles(a -> true);
		return Articles(a -> a.optString("cat").equals(section));
	}

	/** The kept articles, newest first. */
	private List<JSONObject> Articles(Predicate<JSONObject> keep) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < articles.length(); i++)
			if (keep.test(articles.optJSONObject(i)))
				list.add(articles.optJSONObject(i));
		list.sort((x, y) -> Long.compare(Time(y), Time(x)));
		return list;
	}

	/**
	 * One page of a list. id "0" starts at the newest and skips offset items; any other id is the
	 * publish date of the last item the app holds, as the app shows it ("dd MMM yyyy HH:mm", month
	 * in the default locale, "_" for each space), and the page goes on with the items older than
	 * that minute (the offset then counts the same items, so it is not used).
	 */
	private static List<JSONObject> Page(List<JSONObject> list, String id, String offset, String limit) throws ParseException {
		int from = Integer.parseInt(offset), count = Integer.parseInt(limit);
		if (!id.equals("0")) {
			SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy HH:mm");
			shown.setLenient(false);
			long cursor = shown.parse(id.replace('_', ' ')).getTime();
			list.removeIf(a -> Time(a) >= cursor);
			from = 0;
		}
		from = Math.min(Math.max(from, 0), list.size());
		return list.subList(from, Math.min(list.size(), from + Math.max(count, 0)));
	}

	/** The newest article marked breaking, or an empty response. */
	private JSONObject Breaking() throws Exception {
		List<JSONObject> list = Articles(a -> a.optBoolean("breaking"));
		return Items(list.subList(0, Math.min(1, list.size())));
	}

	/** The articles published on the day (yyyy-MM-dd), most viewed first. */
	private JSONObject TopNews(String day) throws Exception {
		String wanted = Format("yyyy-MM-dd").format(Format("yyyy-MM-dd").parse(day));
		List<JSONObject> list = Articles(a -> Format("yyyy-MM-dd").format(new Date(Time(a))).equals(wanted));
		list.sort((x, y) -> Integer.compare(y.optInt("views"), x.optInt("views")));
		return Items(list);
	}

	/** Today's articles grouped by tag, in the order the tags first appear (newest first). */
	private JSONObject TopicToday() throws Exception {
		String today = Format("yyyy-MM-dd").format(new Date());
		Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
		for (JSONObject a : Articles(a -> Format("yyyy-MM-dd").format(new Date(Time(a))).equals(today))) {
			JSONArray tags = a.getJSONArray("tags");
			for (int i = 0; i < tags.length(); i++) {
				if (!groups.containsKey(tags.getString(i)))
					groups.put(tags.getString(i), new JSONArray());
				groups.get(tags.getString(i)).put(Brief(a, "news_img_thumb_small"));
			}
		}
		JSONArray response = new JSONArray();
		for (Map.Entry<String, JSONArray> group : groups.entrySet())
			response.put(new JSONObject().put("news_tag", group.getKey()).put("news_type", "tag")
					.put("news_content", group.getValue()));
		return new JSONObject().put("response", response);
	}

	private static JSONObject Digest(List<JSONObject> list) throws Exception {
		JSONArray response = new JSONArray();
		for (JSONObject a : list)
			response.put(new JSONObject().put("news_id", String.valueOf(a.getInt("id")))
					.put("news_date_publish", Format("yyyy-MM-dd HH:mm:ss").format(new Date(Time(a))))
					.put("news_summary", a.getString("summary"))
					.put("news_image", IMAGES + a.getString("image") + ".png")
					.put("news_shortened_url", ShortUrl(a)));
		return new JSONObject().put("response", response);
	}

	private JSONObject Items(List<JSONObject> list) throws Exception {
		JSONArray response = new JSONArray();
		for (JSONObject a : list)
			response.put(Item(a));
		return new JSONObject().put("response", response);
	}

	/** One article as the news-list JSON: header fields, one content entry per page, related items. */
	private JSONObject Item(JSONObject a) throws Exception {
		String image = IMAGES + a.getString("image") + ".png";
		String url = "https://www.newsportal.example/" + a.getString("cat") + "/" + a.getInt("id") + ".html";
		JSONArray pages = a.getJSONArray("pages");
		JSONObject o = new JSONObject()
				.put("news_id", String.valueOf(a.getInt("id")))
				.put("news_title", a.getString("title"))
				.put("news_title_alias", a.optString("alias", a.getString("title")))
				.put("news_description", pages.getJSONObject(0).getString("text"))
				.put("news_rubric_name", data.getJSONObject("categories").getString(a.getString("cat")))
				.put("news_date_publish", Format("yyyy-MM-dd HH:mm:ss").format(new Date(Time(a))))
				.put("news_reporter", a.getString("reporter"))
				.put("news_type", a.getString("type"))
				.put("news_image_thumb", image)
				.put("news_image_thumb_small", image)
				.put("news_shortened_url", ShortUrl(a))
				.put("news_url", url)
				.put("news_tags", a.getJSONArray("tags"));
		// a video is a YouTube id, or another player's whole embed markup
		if (a.has("video"))
			o.put("news_video", a.getString("video").startsWith("<") ? a.getString("video")
					: "<iframe width=\"560\" height=\"315\" src=\"https://www.youtube.com/embed/"
					+ a.getString("video") + "\" frameborder=\"0\" allowfullscreen></iframe>");
		JSONArray content = new JSONArray();
		for (int i = 0; i < pages.length(); i++) {
			String pageImage = i == 0 ? image : IMAGES + a.getString("image") + "-" + i + ".png";
			content.put(new JSONObject()
					.put("news_description", pages.getJSONObject(i).getString("text"))
					.put("news_image_url", pageImage)
					.put("news_url", i == 0 ? url : url + "?page=" + (i + 1))
					.put("news_shortened_url", ShortUrl(a))
					.put("news_title", pages.getJSONObject(i).optString("title", a.getString("title")))
					.put("news_image_url_thumb", pageImage));
		}
		o.put("news_content", content);
		JSONArray related = new JSONArray();
		JSONArray ids = a.getJSONArray("related");
		for (int i = 0; i < ids.length(); i++) {
			int id = ids.getInt(i);
			for (JSONObject r : Articles(r -> r.optInt("id") == id))
				related.put(Brief(r, "news_image_thumb_small"));
		}
		return o.put("related_news", related);
	}

	/** A short item (related news, topic entries): int id, title, thumbnails, rubric. */
	private JSONObject Brief(JSONObject a, String smallKey) throws Exception {
		String image = IMAGES + a.getString("image") + ".png";
		return new JSONObject().put("news_id", a.getInt("id")).put("news_title", a.getString("title"))
				.put("news_image_thumb", image).put(smallKey, image)
				.put("news_rubric_name", data.getJSONObject("categories").getString(a.getString("cat")));
	}

	private static String ShortUrl(JSONObject a) {
		return "https://nprt.example/" + a.optInt("id");
	}

	/** The tag slug the app sends (AppFunction.SettingURL, after FragmentTopicList drops the dots). */
	private static boolean HasTag(JSONObject a, String slug) {
		JSONArray tags = a.optJSONArray("tags");
		for (int i = 0; i < tags.length(); i++) {
			String s = tags.optString(i).replace(".", "").toLowerCase().replace(" - ", "-").replace(" ", "-")
					.replace("--", "-").replaceAll("[\"#$%&'/*()]", "");
			if (s.equals(slug))
				return true;
		}
		return false;
	}

	/**
	 * The publish time: "day" days ago at "hour" (plus id % 60 minutes); today's hours are scaled
	 * into the part of today that has passed, so no article is in the future.
	 */
	private static long Time(JSONObject a) {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		double hours = a.optInt("hour") + (a.optInt("id") % 60) / 60.0;
		if (a.optInt("day") == 0)
			return c.getTimeInMillis() + (long) ((now - c.getTimeInMillis()) * hours / 24);
		c.add(Calendar.DAY_OF_YEAR, -a.optInt("day"));
		return c.getTimeInMillis() + (long) (hours * 3600000);
	}

	private static SimpleDateFormat Format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setLenient(false);
		return f;
	}

	/** A 160x90 PNG of one colour, which follows from the name, with the word news.json's "image-words" gives that name, if any. */
	private byte[] Png(String name) throws Exception {
		int hash = name.hashCode();
		Color colour = new Color(64 + (hash & 0x7f), 64 + ((hash >> 7) & 0x7f), 64 + ((hash >> 14) & 0x7f));
		BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, 160, 90);
		String word = data.getJSONObject("image-words").optString(name);
		g.setColor(colour.getRed() * 299 + colour.getGreen() * 587 + colour.getBlue() * 114 > 128000 ? Color.BLACK : Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
		g.drawString(word, 80 - g.getFontMetrics().stringWidth(word) / 2, 57);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}

/*
 * Holds one news item's texts, raw date string, URLs, tags, related items and JSON, with getters
 * that reformat the stored date and rewrite thumbnail URLs by category. LoadImage, LoadImageThumb
 * and LoadImageThumb1 each fetch one of three image URLs on the calling thread through
 * loadBitmapFromUrl, wrap the decoded bitmap in a Drawable and set a matching status flag to 1. A
 * per-instance LruCache of bitmaps, created on the first lookup, backs the three memory-cache
 * methods. The constructors differ in which fields they fill, and fields a constructor skips stay
 * null, zero or false, so callers must not assume that lists or strings are non-null.
 */
package com.velterex.app.kapanlaginew.obj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.velterex.app.kapanlaginew.lib.TimeFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NewsDetailObject implements Serializable {

    /**
     * UpdateObject declares the same value; changing it makes streams written with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -7939622283566462006L;
    private String Judul;
    private String m_title_alias;
    private String Sub_Judul;
    private String Reporter;
    /**
     * Raw date text; the date getters expect the pattern yyyy-MM-dd HH:mm:ss and, except
     * getDateTanggal, fall back to this text when it does not parse.
     */
    private String Tanggal;
    private String Kategori;
    private int Id = 0;
    private String Isi;
    private String News_type;
    private String mainIsi;
    private ArrayList<String> Tags;
    /**
     * No constructor sets this, so it stays null until setBannerFooter is called.
     */
    private String BannerFooter;

    /**
     * Each of the three Load methods overwrites this, so it refers only to the latest download.
     */
    private WeakReference<Bitmap> image_bitmap;
    private String urlNews;
    /**
     * The six-argument constructor copies urlNews here; the other constructors take it as a
     * parameter or set it to "".
     */
    private String urlNewsShortened;
    // The item's own URL; urlNews is the URL of one content page.
    private String urlNewsMain;
    private String urlThumbSmall;
    private String urlGambarThumb;
    private String urlGambar;
    private String Video;

    /**
     * gambar Thumbnail
     */

    private String UrlThumbGambar;
    private String UrlThumbGambarSmall;

    /**
     * Status_load, Status_load1 and Status_load2 become 1 after LoadImage, LoadImageThumb and
     * LoadImageThumb1 respectively, even when the download produced no bitmap.
     */
    private int Status_load = 0;
    private int Status_load1 = 0;
    private int Status_load2 = 0;
    /**
     * No constructor sets isHeader or isFooter, so both start at Java's default 0.
     */
    private int isHeader;
    private int isFooter;

    private JSONObject Json = null;
    private boolean m_offline_status = false;
    private boolean isHomeMoreVisible = false;

    /**
     * Null when the object came from a constructor without a Terkaits parameter, unless setTerkait
     * is called later.
     */
    private ArrayList<NewsDetailObject> Terkait;
    private Drawable Gambar = null;
    private Drawable GambarThumb = null;
    private Drawable GambarThumb1 = null;
    private Bitmap GambarBitmap = null;
    /**
     * The Activity from the last Load call; its resources are used to build the Drawables.
     */
    private Activity con;
    /**
     * Created lazily by getBitmapFromMemCache and sized in kilobytes by cacheSize; each instance
     * has its own cache.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private int cacheSize;
    private int maxMemory;

    /**
     * The no-arg constructor sets most string fields to "" and the lists to empty. BannerFooter
     * and Video stay null.
     */
    public NewsDetailObject() {
        this.Judul = "";
        this.m_title_alias = "";
        this.Sub_Judul = "";
        this.Gambar = null;
        this.GambarThumb = null;
        this.GambarThumb1 = null;
        this.Reporter = "";
        this.Tanggal = "";
        this.Kategori = "";
        this.Id = 0;
        this.Isi = "";
        this.Tags = new ArrayList<String>();
        this.News_type = "";
        this.Status_load = 0;
        this.Status_load1 = 0;
        this.Status_load1 = this.Status_load1;
        this.urlNews = "";
        this.urlNewsShortened = "";
        this.urlNewsMain = "";
        this.Json = null;
        this.m_offline_status = false;
        GambarBitmap = null;
        Terkait = new ArrayList<NewsDetailObject>();
        this.isHomeMoreVisible = false;
        urlThumbSmall = "";
        urlGambar = "";
        urlGambarThumb = "";

        UrlThumbGambar = "";
        UrlThumbGambarSmall = "";
        mainIsi = "";
    }

    /**
     * Takes the list and JSON objects by reference without copying them. Terkait, Video and
     * urlNewsMain are left null.
     */
    public NewsDetailObject(String judul, String alias, String SubJudul,
                            String Reporter, String Tanggal, String Kategori,
                            String thumb_url, String thumb_url_small, String url_gambar,
                            String url_gambar_thumb, Drawable gambar, Drawable gambarThumb,
                            Drawable gambarThumb1, int Id, String Isi, String News_type,
                            ArrayList<String> TagArray, String urlNews,
                            String urlNewsShort, JSONObject Json, int Status,
                            boolean mOfflineStatus, String mainIsi) {

        this.Judul = judul;
        this.m_title_alias = alias;
        this.Sub_Judul = SubJudul;
        this.Gambar = gambar;
        this.GambarThumb = gambarThumb;
        this.GambarThumb1 = gambarThumb1;
        this.Reporter = Reporter;
        this.Tanggal = Tanggal;
        this.Kategori = Kategori;
        this.Id = Id;
        this.Isi = Isi;
        this.mainIsi = mainIsi;

        this.urlGambar = url_gambar;
        this.urlGambarThumb = url_gambar_thumb;
        this.UrlThumbGambar = thumb_url;
        this.UrlThumbGambarSmall = thumb_url_small;
        // Every constructor clears urlThumbSmall, so it gets a value only through
        // setUrlThumbSmall.
        this.urlThumbSmall = "";

        this.Tags = TagArray;
        this.News_type = News_type;
        // Status seeds only Status_load and Status_load1; Status_load2 keeps its default 0.
        this.Status_load = Status;
        this.Status_load1 = Status;
        this.Status_load1 = Status;

        this.Tags = TagArray;
        this.urlNews = urlNews;
        this.urlNewsShortened = urlNewsShort;

        this.Json = Json;
        this.m_offline_status = mOfflineStatus;
        GambarBitmap = null;
        this.isHomeMoreVisible = false;
    }

    /**
     * Same as the constructor above without the three Drawables, so Gambar, GambarThumb and
     * GambarThumb1 keep their null initializers; Terkait, Video and urlNewsMain stay null as well.
     */
    public NewsDetailObject(String judul, String alias, String SubJudul,
            String Reporter, String Tanggal, String Kategori,
            String thumb_url, String thumb_url_small, String url_gambar,
            String url_gambar_thumb, int Id, String Isi, String News_type,
            ArrayList<String> TagArray, String urlNews,
            String urlNewsShort, JSONObject Json, int Status,
            boolean mOfflineStatus, String mainIsi) {

        this.Judul = judul;
        this.m_title_alias = alias;
        this.Sub_Judul = SubJudul;
        this.Reporter = Reporter;
        this.Tanggal = Tanggal;
        this.Kategori = Kategori;
        this.Id = Id;
        this.Isi = Isi;
        this.mainIsi = mainIsi;
        this.urlGambar = url_gambar;
        this.urlGambarThumb = url_gambar_thumb;
        this.UrlThumbGambar = thumb_url;
        this.UrlThumbGambarSmall = thumb_url_small;
        this.urlThumbSmall = "";

        this.Tags = TagArray;
        this.News_type = News_type;
        this.Status_load = Status;
        this.Status_load1 = Status;
        this.Status_load1 = Status;

        this.Tags = TagArray;
        this.urlNews = urlNews;
        this.urlNewsShortened = urlNewsShort;

        this.Json = Json;
        this.m_offline_status = mOfflineStatus;
        GambarBitmap = null;
        this.isHomeMoreVisible = false;
    }

    /**
     * Builds a minimal item from one image URL, which fills all four image URL fields. urlNews
     * doubles as the short URL, and the type is fixed to AppConstant.TYPE_1_NEWS. Texts other than
     * Isi become "", while mainIsi, Terkait, Video and urlNewsMain stay null.
     */
    public NewsDetailObject(String Tanggal, String UrlGambar, int Id,
                            String Isi, String urlNews, JSONObject Json) {

        this.Judul = "";
        this.m_title_alias = "";
        this.Sub_Judul = "";
        this.Reporter = "";
        this.Tanggal = Tanggal;
        this.Kategori = "";
        this.Id = Id;
        this.Isi = Isi;
        this.urlGambar = UrlGambar;
        this.UrlThumbGambar = UrlGambar;
        this.UrlThumbGambarSmall = UrlGambar;
        this.urlGambarThumb = UrlGambar;
        this.Tags = new ArrayList<String>();
        this.News_type = AppConstant.TYPE_1_NEWS;
        this.Status_load = 0;
        this.Status_load1 = 0;
        this.Status_load1 = 0;
        this.urlNews = urlNews;
        this.urlNewsShortened = urlNews;

        this.Json = Json;
        this.m_offline_status = false;
        GambarBitmap = null;
        this.isHomeMoreVisible = false;
        urlThumbSmall = "";
    }

    /**
     * The raw ArrayList parameters are assigned unchecked. A Terkaits list holding anything other
     * than NewsDetailObject fails only when its elements are read.
     */
    public NewsDetailObject(String judul, String alias, String SubJudul,
            String Reporter, String Tanggal, String Kategori,
            String thumb_url, String thumb_url_small, String url_gambar,
            String url_gambar_thumb, Drawable gambar, Drawable gambarThumb,
            Drawable gambarThumb1, int Id, String Isi, String News_type, String Video,
            ArrayList TagArray,ArrayList Terkaits, String urlNews,
            String urlNewsShort,String urlNewsMain, JSONObject Json, int Status,
            boolean mOfflineStatus, String mainIsi) {

        this.Judul = judul;
        this.m_title_alias = alias;
        this.Sub_Judul = SubJudul;
        this.Gambar = gambar;
        this.GambarThumb = gambarThumb;
        this.GambarThumb1 = gambarThumb1;
        this.Reporter = Reporter;
        this.Tanggal = Tanggal;
        this.Kategori = Kategori;
        this.Id = Id;
        this.Isi = Isi;
        this.mainIsi = mainIsi;

        this.urlGambar = url_gambar;
        this.urlGambarThumb = url_gambar_thumb;
        this.UrlThumbGambar = thumb_url;
        this.UrlThumbGambarSmall = thumb_url_small;
        this.urlThumbSmall = "";

        this.Tags = TagArray;
        this.News_type = News_type;
        this.Status_load = Status;
        this.Status_load1 = Status;
        this.Status_load1 = Status;

        this.Tags = TagArray;
        this.Terkait=Terkaits;
        this.urlNews = urlNews;
        this.urlNewsShortened = urlNewsShort;
        this.urlNewsMain = urlNewsMain;

        this.Json = Json;
        this.m_offline_status = mOfflineStatus;
        GambarBitmap = null;
        this.isHomeMoreVisible = false;
        this.Video=Video;

    }
    /**
     * Same as the constructor above without the three Drawables, which keep their null
     * initializers.
     */
    public NewsDetailObject(String judul, String alias, String SubJudul,
            String Reporter, String Tanggal, String Kategori,
            String thumb_url, String thumb_url_small, String url_gambar,
            String url_gambar_thumb, int Id, String Isi, String News_type, String Video,
            ArrayList TagArray,ArrayList Terkaits, String urlNews,
            String urlNewsShort,String urlNewsMain, JSONObject Json, int Status,
            boolean mOfflineStatus, String mainIsi) {

        this.Judul = judul;
        this.m_title_alias = alias;
        this.Sub_Judul = SubJudul;
        this.Reporter = Reporter;
        this.Tanggal = Tanggal;
        this.Kategori = Kategori;
        this.Id = Id;
        this.Isi = Isi;
        this.mainIsi = mainIsi;

        this.urlGambar = url_gambar;
        this.urlGambarThumb = url_gambar_thumb;
        this.UrlThumbGambar = thumb_url;
        this.UrlThumbGambarSmall = thumb_url_small;
        this.urlThumbSmall = "";

        this.Tags = TagArray;
        this.News_type = News_type;
        this.Status_load = Status;
        this.Status_load1 = Status;
        this.Status_load1 = Status;

        this.Tags = TagArray;
        this.Terkait=Terkaits;
        this.urlNews = urlNews;
        this.urlNewsShortened = urlNewsShort;
        this.urlNewsMain = urlNewsMain;

        this.Json = Json;
        this.m_offline_status = mOfflineStatus;
        GambarBitmap = null;
        this.isHomeMoreVisible = false;
        this.Video=Video;

    }

    /**
     * Null unless one of the two constructors that take a Video argument set it; there is no
     * setter.
     */
    public String getVideo() {

        return Video;
    }

    public void setMainIsi(String mainIsi) {
        this.mainIsi = mainIsi;
    }

    /**
     * Null when the object came from the six-argument constructor, which does not assign it.
     */
    public String getMainIsi() {
        return mainIsi;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object; it can be
     * null, as noted on the field.
     */
    public ArrayList<NewsDetailObject> getTerkait() {
        return Terkait;
    }

    public void setTerkait(ArrayList<NewsDetailObject> terkaits) {

        Terkait=terkaits;
    }

    public void setJudulAlias(String alias) {
        this.m_title_alias = alias;
    }

    public String getJudulAlias() {
        return m_title_alias;
    }

    /**
     * Separate from the Load methods, which fill the Drawable fields instead; this value changes
     * only through setGambarBitmap.
     */
    public Bitmap getGambarBitmap() {
        return GambarBitmap;
    }

    public void setGambarBitmap(Bitmap b) {
        GambarBitmap = b;
    }

    public JSONObject getJson() {
        return this.Json;
    }

    public void setJson(JSONObject json) {
        this.Json = json;
    }

    public boolean getOffline() {
        return this.m_offline_status;
    }

    public void setOffline(boolean status) {
        this.m_offline_status = status;
    }

    public String getUrlNews() {
        return this.urlNews;
    }

    public void setUrlNews(String urlNews) {
        this.urlNews = urlNews;
    }

    public String getUrlNewsShort() {
        return this.urlNewsShortened;
    }

    public String getUrlNewsMain() {

        return this.urlNewsMain;
    }

    public void setUrlNewsShort(String urlNewsShort) {
        this.urlNewsShortened = urlNewsShort;
    }

    public String getJudul() {
        return this.Judul;
    }

    public void setJudul(String judul) {
        this.Judul = judul;
    }

    public String getSubJudul() {
        return this.Sub_Judul;
    }

    public void setSubJudul(String SubJudul) {
        this.Sub_Judul = SubJudul;
    }

    public String getKategori() {

        return this.Kategori;
    }

    public void setKategori(String Kategori) {
        this.Kategori = Kategori;
    }

    public String getRawTanggal() {
        return this.Tanggal;
    }

    /**
     * Parses with a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads. Returns null, after logging, when Tanggal does not match yyyy-MM-dd HH:mm:ss.
     */
    public Date getDateTanggal(){
        SimpleDateFormat inputdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = inputdate.parse(Tanggal);
        } catch (ParseException ex) {
            Log.d("Vany-Merdeka", "Error Convert Date : "+ex.toString());
        }

        return d;
    }

    /**
     * Turns the stored yyyy-MM-dd HH:mm:ss text into day, abbreviated month name, year and
     * hour:minute. Seconds are dropped, and the month name follows the default locale. Text that
     * does not parse is returned unchanged.
     */
    public String getTanggal() {
        SimpleDateFormat inputdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String s = null;
        try {
            Date d = inputdate.parse(Tanggal);
            s = formatter.format(d);
        } catch (ParseException ex) {
            s = Tanggal;
            Log.d("Vany-Merdeka", "Error Convert Date : "+ex.toString());
        }

        return s;
    }

    /**
     * Like getTanggal, but the month appears as a two-digit number rather than a name, so the
     * output is day, month and year separated by spaces, followed by hour:minute.
     */
    public String getTanggalDigest() {
        SimpleDateFormat inputdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy HH:mm");
        String s = null;
        try {
            Date d = inputdate.parse(Tanggal);
            s = formatter.format(d);
        } catch (ParseException ex) {
            s = Tanggal;
            Log.d("Vany-Merdeka", "Error Convert Date : "+ex.toString());
        }

        return s;
    }

    /**
     * Passes the parsed Date to TimeFunction.getTimeDifferenceIndo and returns that text; the
     * helper runs twice, once only for the log line. When parsing fails, the raw string is
     * returned, as in getTanggal.
     */
    public String getTanggalNew() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String s = null;
        try {
            Date d = SDF.parse(Tanggal);
            Log.d("Susi-Merdeka", "cek tanggal "+TimeFunction.getTimeDifferenceIndo(d));
            s = TimeFunction.getTimeDifferenceIndo(d);
        } catch (ParseException ex) {
            s = Tanggal;
            Log.d("Vany-Merdeka", "Error Convert Date : "+ex.toString());
        }

        return s;
    }

    public void setTanggal(String Tanggal) {
        this.Tanggal = Tanggal;
    }

    public String getIsi() {
        return this.Isi;
    }

    public void setIsi(String Isi) {
        this.Isi = Isi;
    }

    public String getReporter() {
        return this.Reporter;
    }

    public void setReporter(String Reporter) {
        this.Reporter = Reporter;
    }

    public Drawable getGambar() {
        return this.Gambar;
    }

    public void setGambar(Drawable Gambar) {
        this.Gambar = Gambar;
    }

    public Drawable getGambarThumb() {
        return this.GambarThumb;
    }

    public void setGambarThumb(Drawable Gambar) {
        this.GambarThumb = Gambar;
    }

    public Drawable getGambarThumb1() {
        return this.GambarThumb1;
    }

    public void setGambarThumb1(Drawable Gambar) {
        this.GambarThumb1 = Gambar;
    }

    public int getId() {
        return this.Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getUrlThumbSmall() {
        return this.urlThumbSmall;
    }

    public void setUrlThumbSmall(String UrlGambar) {
        this.urlThumbSmall = UrlGambar;
    }

    public String getUrlGambar() {
        return this.urlGambar;
    }

    public void setUrlGambar(String UrlGambar) {
        this.urlGambar = UrlGambar;
    }

    public String getUrlGambarThumb() {
        return this.urlGambarThumb;
    }

    public void setUrlGambarThumb(String UrlGambar) {
        this.urlGambarThumb = UrlGambar;
    }

    /**
     * For the four listed categories, this rewrites the stored field itself, replacing each
     * "670x335" with "540x270". Later calls therefore return the rewritten URL, and repeating the
     * call changes nothing once the text is gone. Kategori must be non-null, or toLowerCase throws
     * NullPointerException, and UrlThumbGambar must be non-null when a category matches.
     */
    public String getUrlThumbGambar() {
        if (getKategori().toLowerCase().equals("artis")
                || getKategori().toLowerCase().equals("sepakbola")
                || getKategori().toLowerCase().equals("olahraga")
                || getKategori().toLowerCase().equals("otomotif")) {

            // replaceAll treats its first argument as a regular expression; this one has no
            // special characters, so it matches literally.
            UrlThumbGambar = UrlThumbGambar.replaceAll("670x335", "540x270");

        }
        return this.UrlThumbGambar;
    }

    public void setUrlThumbGambar(String urlThumbGambar) {
        this.UrlThumbGambar = urlThumbGambar;
    }

    /**
     * Applies the same category rewrite as getUrlThumbGambar to the small thumbnail URL, also
     * changing the stored field.
     */
    public String getUrlThumbGambarSmall() {
        if (getKategori().toLowerCase().equals("artis")
                || getKategori().toLowerCase().equals("sepakbola")
                || getKategori().toLowerCase().equals("olahraga")
                || getKategori().toLowerCase().equals("otomotif")) {

            UrlThumbGambarSmall = UrlThumbGambarSmall.replaceAll("670x335",
                    "540x270");

        }

        return this.UrlThumbGambarSmall;
    }

    public void setUrlThumbGambarSmall(String urlThumbGambarSmall) {

        this.UrlThumbGambarSmall = urlThumbGambarSmall;
    }

    public String getNewsType() {
        return this.News_type;
    }

    public void setNewsType(String News_type) {
        this.News_type = News_type;
    }

    public void setStatusLoad(int Status_load) {
        this.Status_load = Status_load;
    }

    public int getStatusLoad() {

        return this.Status_load;
    }

    public void setStatusLoad1(int Status_load) {
        this.Status_load1 = Status_load;
    }

    public int getStatusLoad1() {
        return this.Status_load1;
    }

    public void setStatusLoad2(int Status_load) {
        this.Status_load2 = Status_load;
    }

    public int getStatusLoad2() {
        return this.Status_load2;
    }

    public void setIsHeader(int isHead) {
        this.isHeader = isHead;
    }

    public int getIsHeader() {
        return this.isHeader;
    }

    public void setIsFooter(int isFoot) {
        this.isFooter = isFoot;
    }

    public int getIsFooter() {
        return this.isFooter;
    }

    public void setIsHomeMore(boolean isHome) {
        this.isHomeMoreVisible = isHome;
    }

    public boolean getIsHomeMore() {
        return this.isHomeMoreVisible;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this object.
     */
    public ArrayList<String> getTag() {

        return this.Tags;
    }

    public void setTag(ArrayList<String> TagArray) {
        this.Tags = TagArray;
    }

    public void setBannerFooter(String bf) {

        this.BannerFooter = bf;
    }

    public String getBannerFooter() {

        return this.BannerFooter;
    }

    /**
     * Downloads urlGambar on the calling thread, so it blocks until the fetch and decode finish.
     * If the fetch fails, the BitmapDrawable wraps a null bitmap and Status_load is still set to
     * 1, so the flag records that a load was attempted, not that it succeeded.
     */
    public Drawable LoadImage(final Activity a) {
        con = a;

        Bitmap b = loadBitmapFromUrl(this.urlGambar);
        // b is still held as a strong local reference here, so get() on the WeakReference returns
        // that same bitmap.
        image_bitmap = new WeakReference<>(b);
        Gambar = new BitmapDrawable(con.getResources(), image_bitmap.get());

        Status_load = 1;
        return Gambar;
    }

    /**
     * Same flow for UrlThumbGambar, setting Status_load1. The field is read directly rather than
     * through getUrlThumbGambar, so the category rewrite applies only if that getter has already
     * run.
     */
    public Drawable LoadImageThumb(final Activity a) {
        con = a;

        Bitmap b = loadBitmapFromUrl(this.UrlThumbGambar);
        image_bitmap = new WeakReference<>(b);
        GambarThumb = new BitmapDrawable(con.getResources(), image_bitmap.get());


        Status_load1 = 1;
        return GambarThumb;
    }

    /**
     * Same flow for urlGambarThumb, setting Status_load2.
     */
    public Drawable LoadImageThumb1(final Activity a) {
        con = a;

        Bitmap b = loadBitmapFromUrl(this.urlGambarThumb);
        image_bitmap = new WeakReference<>(b);
        GambarThumb1 = new BitmapDrawable(con.getResources(), image_bitmap.get());


        Status_load2 = 1;
        return GambarThumb1;
    }

    /**
     * Fetches url with a new DefaultHttpClient and decodes the entire response body as an RGB_565
     * bitmap. The response status is not consulted, so whatever body comes back goes to the
     * decoder. Returns null when an IOException escapes the request or when the bytes do not
     * decode as an image.
     */
    private Bitmap loadBitmapFromUrl(final String url) {

        try {

            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Called after each failed attempt. executionCount is the number of attempts made so
            // far, so after the fifth failure it equals 5 and retrying stops, allowing at most
            // five attempts.
            HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
                public boolean retryRequest(IOException exception,
                                            int executionCount, HttpContext context) {
                    if (executionCount >= 5) {
                        // Do not retry if over max retry count
                        return false;
                    }
                    if (exception instanceof InterruptedIOException) {
                        // Timeout
                        return false;
                    }
                    if (exception instanceof UnknownHostException) {
                        // Unknown host
                        return false;
                    }
                    if (exception instanceof ConnectException) {
                        // Connection refused
                        return false;
                    }
                    if (exception instanceof SSLException) {
                        // SSL handshake exception
                        return false;
                    }
                    // Only requests without an enclosed entity are retried; the HttpGet here has
                    // none, so any IOException not listed above is retried up to the cap.
                    HttpRequest request = (HttpRequest) context
                            .getAttribute(ExecutionContext.HTTP_REQUEST);
                    boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                    if (idempotent) {
                        // Retry if the request is considered idempotent
                        return true;
                    }
                    return false;
                }

            };

            httpclient.setHttpRequestRetryHandler(retryHandler);
            HttpGet imageRequest = new HttpGet(url);

            ResponseHandler<byte[]> responseHandler = new ResponseHandler<byte[]>() {
                public byte[] handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {

                    byte[] res;
                    if (response.getEntity() != null) {
                        // Reads the whole entity into memory before decoding.
                        res = EntityUtils.toByteArray(response.getEntity());
                    } else {
                        // When the response has no entity, a second client fetches the URL once
                        // more. A second empty entity gives no bytes, so no image is decoded.
                        DefaultHttpClient client = new DefaultHttpClient();
                        HttpResponse resp = client.execute(new HttpGet(url));
                        res = resp.getEntity() != null ? EntityUtils.toByteArray(resp.getEntity()) : new byte[0];
                        client.getConnectionManager().shutdown();
                    }

                    return res;
                }

            };

            // execute hands the response to the handler and returns its bytes; an IOException from
            // the handler's second fetch also reaches the catch below.
            byte[] bitmapData = httpclient.execute(imageRequest, responseHandler);

            // RGB_565 stores two bytes per pixel with no alpha channel, so a 100x100 image takes
            // 20000 bytes.
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPreferQualityOverSpeed = false;
            option.inDither = false;
            option.inPurgeable = true;
            option.inInputShareable = true;
            option.inScaled = true;
            // With inDensity and inTargetDensity both 0, there are no densities to scale between,
            // so the bitmap keeps the image's pixel size even though inScaled is true.
            option.inDensity = 0;
            option.inScreenDensity = 0;
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            option.inTargetDensity = 0;
            option.inTempStorage = new byte[2048];

            // decodeByteArray returns null rather than throwing when the bytes are empty or are
            // not an image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0,
                    bitmapData.length, option);

            httpclient.getConnectionManager().shutdown();
            imageRequest.abort();

            return bitmap;
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }
        // Reached when an IOException, including MalformedURLException, is caught; both are
        // dropped without logging.
        return null;
    }

    /**
     * Wraps a stream so that skip(n) continues until n bytes are skipped or the stream ends,
     * rather than returning after the first short skip.
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            // When the wrapped skip reports 0, one read() distinguishes end of stream (-1) from a
            // stall, and a byte read counts as one skipped. For example, with n=10, skips of 4 and
            // then 0 followed by a read of one byte give a total of 5, and the loop continues for
            // the rest. The result is below n only at end of stream, and n of 0 or less returns 0
            // at once.
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int bytes = read();
                    if (bytes < 0) {
                        // we reached EOF
                        break;
                    } else {
                        // we read one byte
                        bytesSkipped = 1;
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    /**
     * An existing entry is never replaced.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Going through getBitmapFromMemCache also creates the cache on first use, so adding works
        // before any lookup. LruCache rejects null keys and values with NullPointerException.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * Creates the cache on the first call; later calls only look up key, which also marks a found
     * entry as most recently used. For example, a heap limit of 64 MB gives maxMemory 65536 and
     * cacheSize 8192 kilobytes.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        if (mMemoryCache == null) {
            // The cache takes an eighth of the memory the app may use, counted in kilobytes.
            maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            cacheSize = maxMemory / 8;
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Entry size in whole kilobytes, rounded down: a 100x100 RGB_565 bitmap of
                    // 20000 bytes counts as 19, and one under 1024 bytes counts as 0.
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        return mMemoryCache.get(key);
    }

    /**
     * Removes key and then empties the entire cache with evictAll, so every entry is dropped, not
     * only key. Before the cache exists, it does nothing.
     */
    public void clearBitmapFromMemoryCache(String key) {
        if (mMemoryCache == null) {
            return;
        }
        mMemoryCache.remove(key);
        mMemoryCache.evictAll();
    }
}

/*
 * Exercises the offline map screens end to end, against files on the emulated cards and the local
 * map data server. Before each test the storage folders are wiped and Host.prepare runs. Helpers
 * then place a base map, a version file and province files on a card, open the storage choice,
 * move on to the city list, and drive its dialogs, lists and download buttons. Downloads run on
 * app threads, so checks poll with waitFor, which idles the main looper between tries. Downloaded
 * bytes are compared with MapDataServer.content for the same file name and size.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.MapDataServer;
import com.zenlalio.android.coolmap.host.ShadowDeviceStorage;
import com.zenlalio.android.coolmap.stats.MapDownloadHelper;
import com.zenlalio.android.server.BehaviorInfoBean;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The offline map screens as the app joins them: the storage choice (MapDownloadInfoActivity)
 * opens the city list (MapDownloadActivity), whose maps come from the local map data servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {

    /**
     * The mapbar folder on each card. Maps go under cn/, partial downloads and a fetched version
     * file under mytemp/, and the card's version file sits at the top.
     */
    private static final File SD = new File(ShadowDeviceStorage.REMOVABLE, "mapbar");
    private static final File INTERNAL = new File(ShadowDeviceStorage.INTERNAL, "mapbar");

    @Before
    public void cleanCards() throws Exception {
        // Deletes the parent folder of the internal storage root before Host.prepare runs, so
        // files from an earlier test do not change what the screens find.
        delete(ShadowDeviceStorage.INTERNAL.getParentFile());
        Host.prepare();
    }

    @Test
    public void cityListShowsEachProvinceWithItsSizeAndState() throws Exception {
        putBaseMap(SD, "13Q2");
        // put writes each path as its own content, so these files only mark states. Macau with
        // both its files counts as downloaded, and Tianjin's pvf under mytemp as downloading.
        put(SD, "cn/aomen.dat", "cn/aomen.pvf", "mytemp/1tianjin.pvf");
        MapDownloadActivity screen = openCityList();

        ListView list = screen.findViewById(R.id.mapdownload_whole_list);
        // 33 province rows: Beijing at index 0, Tianjin at 2, Macau last at 32.
        assertEquals(33, list.getAdapter().getCount());
        View beijing = row(list, 0);
        assertEquals(Arrays.asList("北京市", "24K"), texts(beijing));
        // Icons by state: tip2 for not downloaded (Beijing), tip3 for downloading (Tianjin), tip4
        // for downloaded (Macau).
        assertEquals(R.drawable.mapdownload_tip2, stateIcon(beijing));
        assertEquals(R.drawable.mapdownload_tip3, stateIcon(row(list, 2)));
        View macau = row(list, 32);
        assertEquals(Arrays.asList("澳门特别行政区", "4K"), texts(macau));
        assertEquals(R.drawable.mapdownload_tip4, stateIcon(macau));
    }

    @Test
    public void localCityRowNamesTheProvinceOfThePhonesPositionAndOffersIt() throws Exception {
        // From the map, which has the phone's GPS fix.
        MainMapTest.openMap();
        putBaseMap(SD, "13Q2");
        MapDownloadActivity screen = openCityList();
        ListView local = screen.findViewById(R.id.mapdownload_localcity_list);
        // Beijing's map is not on the card yet.
        waitFor(() -> texts(row(local, 0)).get(0).equals("北京市"), 5000);
        assertEquals(R.drawable.mapdownload_tip2, stateIcon(row(local, 0)));
        local.performItemClick(row(local, 0), 0, 0);
        idle();
        assertEquals("是否下载该城市的离线地图？", questionShown());
        // Declining the question starts no download before the app is ended.
        question().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.finish();
    }

    @Test
    public void searchBoxPutsTheProvinceTypedInTheLocalCityRow() throws Exception {
        putBaseMap(SD, "13Q2");
        put(SD, "cn/0shanghai.dat", "cn/0shanghai.pvf");
        MapDownloadActivity screen = openCityList();
        // The action bar's search item opens the box.
        RoboMenu menu = new RoboMenu(screen);
        // The screen fills the menu as it would the action bar; item id 1 is the search item,
        // which toggles the box.
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(1));
        assertTrue(screen.searchView.isShown());

        ListView local = screen.findViewById(R.id.mapdownload_localcity_list);
        // Each setText is followed by idle so the filter's result reaches the local row.
        screen.searchView.setText("上海");
        idle();
        assertEquals(Arrays.asList("上海市", "20K"), texts(row(local, 0)));
        assertEquals(R.drawable.mapdownload_tip4, stateIcon(row(local, 0)));
        // A city's name finds its province.
        screen.searchView.setText("深圳");
        idle();
        // A city name such as Shenzhen brings up its province, here Guangdong at 32K and not
        // downloaded.
        assertEquals(Arrays.asList("广东省", "32K"), texts(row(local, 0)));
        assertEquals(R.drawable.mapdownload_tip2, stateIcon(row(local, 0)));
        // The item again hides the box.
        screen.onOptionsItemSelected(menu.findItem(1));
        assertFalse(screen.searchView.isShown());
    }

    @Test
    public void withoutNetworkNothingIsFetchedAndTheCityChoiceWarns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and Wi-Fi switched off, before the storage choice opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        MapDownloadInfoActivity info = (MapDownloadInfoActivity) Host.start(new Intent("yulong.intent.action.MAPDOWNLOADINFO"));
        idle();
        // The map version is not fetched.
        assertFalse(Host.toasts().contains(info.getString(R.string.mapdownload_init)));
        assertFalse(info.progressDialog.isShowing());

        click(info, "选择城市");
        // Choosing a city without Wi-Fi shows the no-Wi-Fi question. Accepting it opens the system
        // Wi-Fi settings.
        assertEquals(info.getString(R.string.noWifiWork), confirm());
        assertEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction());

        // Wi-Fi turned on but joined to no network is no Wi-Fi either.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // A fresh ShadowWifiInfo has joined no network, so switching Wi-Fi on alone does not
        // count.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        click(info, "选择城市");
        assertEquals(info.getString(R.string.noWifiWork), confirm());
    }

    @Test
    public void downloadedProvinceLandsInTheMapFolder() throws Exception {
        putBaseMap(SD, "13Q2");
        MapDownloadActivity screen = openCityList();

        startDownload(screen, 0);
        TextView progress = screen.findViewById(R.id.text_mddowntext2);
        // The progress text ends in "M" once the download reports its size, and the queue label
        // then names Beijing.
        waitFor(() -> progress.getText().toString().endsWith("M"), 10000);
        assertTrue(Host.texts(screen).contains("当前下载省市：北京市"));
        File dat = new File(SD, "cn/0beijing.dat");
        // Done once the temp file is gone and the final file exists, that is, the file has moved
        // from mytemp to cn.
        waitFor(() -> !new File(SD, "mytemp/0beijing.dat").exists() && dat.exists(), 20000);

        // 18 KB for the dat and 6 KB for the pvf add up to the 24K shown on Beijing's row.
        assertArrayEquals(served("0beijing.dat", 18 * 1024), Files.readAllBytes(dat.toPath()));
        assertArrayEquals(served("0beijing.pvf", 6 * 1024), Files.readAllBytes(new File(SD, "cn/0beijing.pvf").toPath()));
        ListView downloaded = screen.findViewById(R.id.mapdownload_downloaded_list);
        waitFor(() -> downloaded.getAdapter().getCount() == 1, 5000);
        assertEquals("北京市", texts(row(downloaded, 0)).get(0));
    }

    @Test
    public void provincesChosenDuringADownloadWaitTheirTurn() throws Exception {
        putBaseMap(SD, "13Q2");
        MapDownloadActivity screen = openCityList();
        startDownload(screen, 0);
        click(screen, "全部城市");
        ListView list = screen.findViewById(R.id.mapdownload_whole_list);

        list.performItemClick(row(list, 0), 0, 0);
        // Beijing is already queued, so clicking it again only raises a toast and asks nothing.
        assertEquals("该城市已在下载队列中", ShadowToast.getTextOfLatestToast());
        startDownload(screen, 2);
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        TextView queue = screen.findViewById(R.id.text_mdcondownloadname);
        // The queue label lists the provinces in the order they were chosen, joined by a comma.
        assertEquals("当前下载省市：北京市,天津市", queue.getText().toString());

        File tianjin = new File(SD, "cn/1tianjin.pvf");
        // Tianjin waits for Beijing to finish, hence the longer 30 s limit; Beijing's pvf must
        // exist by the time Tianjin's does.
        waitFor(() -> tianjin.exists() && !new File(SD, "mytemp/1tianjin.pvf").exists(), 30000);
        assertTrue(new File(SD, "cn/0beijing.pvf").exists());
        assertArrayEquals(served("1tianjin.dat", 9 * 1024), Files.readAllBytes(new File(SD, "cn/1tianjin.dat").toPath()));
    }

    @Test
    public void failedDownloadIsReportedAndCleared() throws Exception {
        putBaseMap(SD, "13Q2");
        File data = new File("target/mapdata-without-beijing");
        // A copy of the server's version list with the Beijing entry removed.
        write(new File(data, "mapversion.txt"), read(new File("stubs/data/mapversion.txt")).replace("beijing=24K;\n", ""));
        // The property points the data directory at this copy and is cleared in finally, so later
        // tests get the full list back.
        System.setProperty("coolmap.data.dir", data.getPath());
        try {
            MapDownloadActivity screen = openCityList();
            startDownload(screen, 0);
            waitFor(() -> "下载出错，请重试".equals(ShadowToast.getTextOfLatestToast()), 10000);

            // After the failure the start button is visible again, the queue label is empty, and
            // neither the partial nor the final file is left.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ibtn_mdstart).getVisibility());
            assertEquals("", ((TextView) screen.findViewById(R.id.text_mdcondownloadname)).getText().toString());
            assertFalse(new File(SD, "mytemp/0beijing.pvf").exists());
            assertFalse(new File(SD, "cn/0beijing.dat").exists());
        } finally {
            System.clearProperty("coolmap.data.dir");
        }
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        putBaseMap(SD, "13Q2");
        MapDownloadActivity screen = openCityList();
        startDownload(screen, 0);
        File part = new File(SD, "mytemp/0beijing.dat");
        // Waits until the first bytes of the partial file are on the card before pausing.
        waitFor(() -> part.length() > 0, 10000);

        screen.findViewById(R.id.ibtn_mdpause).performClick();
        idle();
        long paused = part.length();
        Thread.sleep(1500);
        // An unchanged length 1.5 s after the pause shows writing has stopped; a length under 18
        // KB shows it stopped part-way.
        assertEquals(paused, part.length());
        assertTrue(paused < 18 * 1024);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ibtn_mdstart).getVisibility());

        // The bytes kept on the card are marked: only a download that goes on from them keeps them.
        byte[] mark = new byte[(int) paused];
        Arrays.fill(mark, (byte) '#');
        try (RandomAccessFile file = new RandomAccessFile(part, "rw")) {
            file.write(mark);
        }
        screen.findViewById(R.id.ibtn_mdstart).performClick();
        File dat = new File(SD, "cn/0beijing.dat");
        waitFor(() -> !part.exists() && dat.exists(), 20000);

        byte[] expected = served("0beijing.dat", 18 * 1024);
        // The expected file is the served bytes with the marked prefix copied over the start.
        System.arraycopy(mark, 0, expected, 0, mark.length);
        assertArrayEquals(expected, Files.readAllBytes(dat.toPath()));
    }

    @Test
    public void deletedProvinceLeavesTheCard() throws Exception {
        putBaseMap(SD, "13Q2");
        put(SD, "cn/0shanghai.dat", "cn/0shanghai.pvf");
        MapDownloadActivity screen = openCityList();
        click(screen, "已下载");
        ListView downloaded = screen.findViewById(R.id.mapdownload_downloaded_list);
        assertEquals("上海市", texts(row(downloaded, 0)).get(0));

        downloaded.performItemClick(row(downloaded, 0), 0, 0);
        // Clicking a downloaded row asks before deleting. Accepting removes both files of the
        // province and the row.
        assertEquals("确定删除该城市的离线地图？", confirm());
        waitFor(() -> downloaded.getAdapter().getCount() == 0, 5000);

        assertFalse(new File(SD, "cn/0shanghai.dat").exists());
        assertFalse(new File(SD, "cn/0shanghai.pvf").exists());
        assertEquals("已删除该城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseMapIsDownloadedFirst() throws Exception {
        MapDownloadActivity screen = openCityList();
        // With no base map on either card, the first question asks to fetch it, sized at about
        // 41.2M.
        assertEquals("需先下载基础地图，大小约41.2M", confirm());
        TextView percent = screen.findViewById(R.id.text_basemap);
        // The percentage label is shown while the base map loads and hidden once it is done.
        waitFor(() -> percent.isShown() && percent.getText().toString().endsWith("%"), 10000);
        waitFor(() -> "基础地图下载完成".equals(ShadowToast.getTextOfLatestToast()), 20000);

        assertArrayEquals(served("base.dat", 8 * 1024), Files.readAllBytes(new File(SD, "cn/base.dat").toPath()));
        // The card's version file is written with the server's version, 13Q2.
        assertTrue(read(new File(SD, "mapversion.txt")).startsWith("mapversion=13Q2;\n"));
        assertFalse(percent.isShown());
    }

    @Test
    public void newerMapVersionReplacesTheOldMaps() throws Exception {
        putBaseMap(SD, "13Q1");
        put(SD, "cn/0shanghai.dat", "cn/0shanghai.pvf");
        MapDownloadActivity screen = openCityList();

        // The card holds 13Q1 and the server 13Q2. Accepting deletes the whole cn folder, then
        // asks for the base map again.
        assertEquals("地图有新版本，将删除旧数据后重新下载", confirm());
        waitFor(() -> !new File(SD, "cn").exists(), 5000);
        waitFor(() -> "需先下载基础地图，大小约41.2M".equals(questionShown()), 20000);
        // The fetched version file stays under mytemp, not at the top of the card.
        assertTrue(read(new File(SD, "mytemp/mapversion.txt")).startsWith("mapversion=13Q2;\n"));
        click(screen, "已下载");
        // getChildCount of 0 means the downloaded list shows no rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.mapdownload_downloaded_list)).getChildCount());
    }

    /** The version in the downloaded file is newer only by a higher number before or after Q. */
    @Test
    public void mapVersionsCompareAsNumbers() throws Exception {
        Activity info = openStorageChoice();
        // Each case holds the card's version, the downloaded version and the expected result.
        // "13Q10" is newer than "13Q2" because 10 > 2 as numbers, although it sorts before it as
        // text. An empty downloaded version is never newer.
        String[][] cases = {
            {"13Q2", "13Q10", "true"}, {"13Q2", "14Q1", "true"}, {"13Q2", "13Q2", "false"},
            {"13Q10", "13Q9", "false"}, {"13Q2", "", "false"},
        };
        for (String[] c : cases) {
            write(new File(SD, "mapversion.txt"), "mapversion=" + c[0] + ";\n");
            write(new File(SD, "mytemp/mapversion.txt"), "mapversion=" + c[1] + ";\n");
            // The message names the pair, so a failure shows which case broke.
            assertEquals(c[0] + " then " + c[1], Boolean.parseBoolean(c[2]),
                    new MapDownloadHelper(info).isMapUpdateAvailable());
        }
    }

    /** Opening offline maps reaches the phone's behaviour-report service; a null field is left out. */
    @Test
    public void openingOfflineMapsIsReportedToThePhone() throws Exception {
        openStorageChoice();
        // Reports land in the static list BehaviorInfoBean.reports; the wait covers their being
        // sent from another thread.
        waitFor(() -> reported("CoolMap MapDownloadInfoActivity") != null, 5000);

        BehaviorInfoBean report = reported("CoolMap MapDownloadInfoActivity");
        assertEquals("com.zenlalio.android.coolmap", report.packageName);
        assertEquals("30", report.versionCode);
        // pairs keeps the key order of the report, which the key list check below relies on.
        Map<String, String> pairs = pairs(report);
        assertEquals("create", pairs.get("Action"));
        // The screen passes no extra value (and reportBehavior no end time).
        assertEquals(Arrays.asList("Target", "Action", "StartTime"), new ArrayList<>(pairs.keySet()));
    }

    @Test
    public void storageChoiceMovesTheMapsBetweenCards() throws Exception {
        putBaseMap(SD, "13Q2");
        put(SD, "cn/0shanghai.dat", "cn/0shanghai.pvf");
        Activity info = openStorageChoice();
        Spinner storage = info.findViewById(R.id.SD_spinner);
        // With the maps on the removable card, the spinner starts on that card.
        assertEquals("外置SD卡", storage.getSelectedItem());

        // Entry 0 is internal storage. Choosing it asks before moving, then moves everything,
        // including the base map, and removes the card's mapbar folder.
        storage.setSelection(0);
        idle();
        assertEquals("将把外置SD卡中的地图数据移到手机存储，是否继续？", confirm());
        waitFor(() -> !SD.exists(), 10000);
        assertTrue(new File(INTERNAL, "cn/0shanghai.pvf").exists());
        assertTrue(new File(INTERNAL, "cn/base.dat").exists());
        // isMapPath turns true once the maps sit in internal storage and false once they are back
        // on the card, as the two waits expect.
        waitFor(() -> CoolmapApplication.getInstance().getDataManager().isMapPath(), 5000);

        storage.setSelection(1);
        idle();
        assertEquals("将把手机存储中的地图数据移到外置SD卡，是否继续？", confirm());
        waitFor(() -> !INTERNAL.exists(), 10000);
        assertTrue(new File(SD, "cn/0shanghai.pvf").exists());
        waitFor(() -> !CoolmapApplication.getInstance().getDataManager().isMapPath(), 5000);
        click(info, "选择城市");
        // The city list opened after the move back still lists Shanghai as downloaded.
        MapDownloadActivity screen = (MapDownloadActivity) Host.start(nextStarted());
        click(screen, "已下载");
        ListView downloaded = screen.findViewById(R.id.mapdownload_downloaded_list);
        assertEquals("上海市", texts(row(downloaded, 0)).get(0));
    }

    /** A move that cannot copy every file (a folder stands where a map goes) keeps the maps where they were. */
    @Test
    public void aMoveThatCannotCopyEveryFileKeepsTheMaps() throws Exception {
        putBaseMap(SD, "13Q2");
        put(SD, "cn/0shanghai.dat", "cn/0shanghai.pvf");
        // A folder where the pvf must be copied makes that copy fail.
        new File(INTERNAL, "cn/0shanghai.pvf").mkdirs();
        Activity info = openStorageChoice();
        ((Spinner) info.findViewById(R.id.SD_spinner)).setSelection(0);
        idle();
        assertEquals("将把外置SD卡中的地图数据移到手机存储，是否继续？", confirm());
        waitFor(() -> CoolmapApplication.getInstance().getDataManager().isMapPath(), 10000);
        // After the switch, a further second passes before checking the card still holds both
        // files.
        Thread.sleep(1000);
        assertTrue(new File(SD, "cn/0shanghai.pvf").isFile());
        assertTrue(new File(SD, "cn/base.dat").isFile());
    }

    // The screens, the way a user reaches them.

    private static Activity openStorageChoice() throws InterruptedException {
        MapDownloadInfoActivity info = (MapDownloadInfoActivity) Host.start(new Intent("yulong.intent.action.MAPDOWNLOADINFO"));
        // The storage choice fetches the map version behind a progress dialog; the screen is used
        // only once that has closed.
        waitFor(() -> !info.progressDialog.isShowing(), 10000);
        return info;
    }

    private static MapDownloadActivity openCityList() throws InterruptedException {
        Activity info = openStorageChoice();
        click(info, "选择城市");
        // Starts the intent the storage choice asked for, which opens the city list.
        MapDownloadActivity screen = (MapDownloadActivity) Host.start(nextStarted());
        idle();
        return screen;
    }

    private static void startDownload(MapDownloadActivity screen, int position) throws InterruptedException {
        ListView list = screen.findViewById(R.id.mapdownload_whole_list);
        list.performItemClick(row(list, position), position, 0);
        // Every download goes through this question; confirm accepts it.
        assertEquals("是否下载该城市的离线地图？", confirm());
    }

    private static Intent nextStarted() {
        // Takes the next intent any activity started through the application; the assert fails if
        // none was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Clicks the first shown view with this text, or the nearest clickable view holding it. */
    private static void click(Activity activity, String text) throws InterruptedException {
        View view = Host.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the text's view to the first clickable ancestor, since row and button texts
        // often sit inside a clickable container.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }


    /** The row as the list shows it: the shown child, or the adapter's view for a row off screen. */
    private static View row(ListView list, int position) {
        // Turns a list position into a child index. For example, with position 32 and the first
        // visible position 30, the row is child 2.
        int shown = position - list.getFirstVisiblePosition();
        if (shown >= 0 && shown < list.getChildCount()) {
            return list.getChildAt(shown);
        }
        // An off-screen row is built by the adapter without a recycled view, with the same
        // contents the list would show.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row's name and size. */
    private static List<String> texts(View row) {
        return Arrays.asList(
                ((TextView) row.findViewById(R.id.mapdownload_item_title)).getText().toString(),
                ((TextView) row.findViewById(R.id.mapdownload_item_size)).getText().toString());
    }

    /** The icon that tells a row's state: not downloaded (tip2), downloading (tip3), downloaded (tip4). */
    private static int stateIcon(View row) {
        ImageView icon = row.findViewById(R.id.mapdownload_item_icon2);
        // getCreatedFromResId gives the resource the drawable was loaded from, which tells tip2,
        // tip3 and tip4 apart.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Presses OK on the question shown last and returns its message. */
    private static String confirm() throws InterruptedException {
        idle();
        AlertDialog dialog = question();
        assertNotNull(dialog);
        // String.valueOf turns a null message into "null" instead of throwing.
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** The message of the question shown last, or null. */
    private static String questionShown() {
        AlertDialog dialog = question();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The alert dialog shown last that is still up, leaving out the busy spinners. */
    private static AlertDialog question() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the last shown dialog back, skipping dismissed ones. ProgressDialog extends
        // AlertDialog, so busy spinners are left out by name.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Lets the main looper run the messages that the app's threads and timers post. */
    private static void idle() throws InterruptedException {
        // Runs every task on the main looper that is due now, including those posted from the
        // download threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // The deadline is wall-clock time, since the work runs on real threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before each check, so a condition already met returns at once.
            // The check also runs once more after the deadline before the test fails.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The first report with this Target that the phone's behaviour-report service got, or null. */
    private static BehaviorInfoBean reported(String target) {
        // Returns the first report, in the order they were recorded, whose Target pair matches.
        for (BehaviorInfoBean report : BehaviorInfoBean.reports) {
            if (target.equals(pairs(report).get("Target"))) {
                return report;
            }
        }
        return null;
    }

    private static Map<String, String> pairs(BehaviorInfoBean report) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (BehaviorInfoBean.KeyValueBean pair : report.keyValues) {
            pairs.put(pair.key, pair.value);
        }
        return pairs;
    }

    // The cards.

    /** A base map as the server gives it, with the version file of that version. */
    private static void putBaseMap(File root, String version) throws IOException {
        // The 8 KB served base map is passed through a US-ASCII string and written as UTF-8, which
        // leaves bytes below 128 unchanged.
        write(new File(root, "cn/base.dat"), new String(served("base.dat", 8 * 1024), StandardCharsets.US_ASCII));
        // The version file holds a mapversion line followed by a softversion line, in the layout
        // the version tests read.
        write(new File(root, "mapversion.txt"), "mapversion=" + version + ";\nsoftversion=3.6;\n");
    }

    private static void put(File root, String... paths) throws IOException {
        for (String path : paths) {
            // Each file's content is its own path, enough for the screens that only look at which
            // files exist.
            write(new File(root, path), path);
        }
    }

    private static byte[] served(String name, int size) {
        return MapDataServer.content(name, size);
    }

    private static void write(File file, String text) throws IOException {
        // mkdirs creates any missing folders; where they already exist it changes nothing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are deleted first because a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

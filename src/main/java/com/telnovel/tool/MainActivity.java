/*
 * Hosts the tool's main screen, where a bottom navigation bar swaps four fragments and button and
 * switch handlers turn user actions into shell commands run through Shizuku. Commands go through
 * runShellCommand, which checks and caches the Shizuku permission, starts an sh process, writes
 * the command plus exit, waits, toasts the exit code and destroys the process. The process is kept
 * in shellProcess, whose streams the reader classes drain into outputHandler, which appends lines
 * to outputBox on the main thread. A file picked for installAPK returns through onActivityResult,
 * which resolves it to a path and, after confirmation, installs it on a worker thread.
 */
package com.telnovel.tool;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import binder.ShizukuService;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import compat.ProcessCompat;

import dialog.ConfirmDialog;
import dialog.DialogRefreshTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import remote.RemoteShellProcess;
import remote.ShizukuClient;

import runner.CommandRunner;

import settings.DialogSettings;

import theme.DialogTheme;

import ui.AboutFragment;
import ui.HomeFragment;
import ui.PathResolver;
import ui.SettingsFragment;
import ui.ToolsFragment;

public class MainActivity extends BaseActivity {
    /**
     * Last process started by runShellCommand; the stdout and stderr reader classes read their
     * streams from this field, so it has to be set before they run.
     */
    public RemoteShellProcess shellProcess;
    public EditText commandInput;
    public EditText outputBox;
    public Button runButton;
    /**
     * Written in onActivityResult and read later by the install thread, so a newer pick replaces
     * the path that thread will use.
     */
    public String apkPath;
    public HomeFragment homeFragment;
    public ToolsFragment toolsFragment;
    public SettingsFragment settingsFragment;
    public AboutFragment aboutFragment;
    /**
     * Created during construction on the main thread, so messages that reader threads post here
     * are handled on the main thread, where touching outputBox is allowed.
     */
    public ConsoleHandler outputHandler = new ConsoleHandler();
    /**
     * Each known menu id shows the fragment created in onCreate; returning false for any other id
     * leaves that item unselected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public final boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.nav_content:
                    MainActivity.this.showFragment(MainActivity.this.homeFragment);
                    return true;
                case R.id.nav_info:
                    MainActivity.this.showFragment(MainActivity.this.aboutFragment);
                    return true;
                case R.id.nav_system:
                    MainActivity.this.showFragment(MainActivity.this.settingsFragment);
                    return true;
                case R.id.nav_tools:
                    MainActivity.this.showFragment(MainActivity.this.toolsFragment);
                    return true;
                default:
                    return false;
            }
        }
    };

   /**
    * Issues five grants in a row for one package; only the last reports its exit code by toast.
    * The last name has no android.permission prefix, so grantPermission turns it into an appops
    * command rather than pm grant.
    */
   public void jh_batteryguru(View view) throws IOException, InterruptedException {
       grantPermission("com.paget96.batteryguru","android.permission.BATTERY_STATS",false);
       grantPermission("com.paget96.batteryguru","android.permission.PACKAGE_USAGE_STATS",false);
       grantPermission("com.paget96.batteryguru","android.permission.WRITE_SECURE_SETTINGS",false);
       grantPermission("com.paget96.batteryguru","android.permission.DUMP",false);
       grantPermission("com.paget96.batteryguru","WRITE_SETTINGS",true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.commandInput = findViewById(R.id.editTextTextPersonName);
        // Any other result, such as a cancelled picker, does nothing.
        if (resultCode == RESULT_OK) {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            String path = null;
            // Resolve the picked document to a file system path
            if (DocumentsContract.isDocumentUri(this, data)) {
                // External-storage ids look like volume:relative/path, and only the primary volume
                // is mapped: primary:Download/a.apk becomes the external storage directory plus
                // /Download/a.apk, while other volumes leave path null.
                if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(data).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                    // Recent Android ids: "raw:" and a path, or "msf:" and a media store id
                    String id = DocumentsContract.getDocumentId(data);
                    // substring(4) drops the four-character prefix, so raw:/storage/x.apk yields
                    // /storage/x.apk; an msf id is instead looked up by _id in the external files
                    // collection.
                    if (id.startsWith("raw:")) {
                        path = id.substring(4);
                    } else if (id.startsWith("msf:")) {
                        path = PathResolver.queryPath(this, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{id.substring(4)});
                    } else {
                        // Ids with neither prefix are parsed as numbers and appended to the public
                        // downloads URI.
                        path = PathResolver.queryPath(this, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                    // Media ids look like type:id, so image:42 queries the images table for _id
                    // 42; a type other than image, video or audio leaves uri null.
                    String[] split = DocumentsContract.getDocumentId(data).split(":");
                    String type = split[0];
                    Uri uri = null;
                    if ("image".equals(type)) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    path = PathResolver.queryPath(this, uri, "_id=?", new String[]{split[1]});
                }
            } else if ("content".equalsIgnoreCase(scheme)) {
                // Plain content URIs are queried directly for their path, while file URIs already
                // carry it.
                path = PathResolver.queryPath(this, data, null, null);
            } else if ("file".equalsIgnoreCase(scheme)) {
                path = data.getPath();
            }
            // Kept on the activity so the worker thread started from the dialog can still read it
            // after this method returns.
            this.apkPath = path;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("降级安装");
            builder.setMessage("即将降级安装APK：" + this.apkPath + "\n是否确认？");
            builder.setCancelable(false);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    MainActivity.this.showToast("正在降级APK...");
                    // Runs on a new thread because runShellCommand blocks in waitFor until the
                    // shell exits.
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                // The path is single-quoted so spaces and shell characters in file names stay literal
                                String quotedPath = "'" + String.valueOf(MainActivity.this.apkPath).replace("'", "'\\''") + "'";
                                // A path such as /sdcard/a'b.apk is quoted as
                                // '/sdcard/a'\''b.apk'. The file is copied into /data/local/tmp,
                                // installed with -r (replace) and -d (allow a lower version code)
                                // for user 0, then removed; the && chain stops at the first
                                // failing step, and that step's exit code is the one toasted.
                                MainActivity.this.runShellCommand("cd /data/local/tmp && cp " + quotedPath + " /data/local/tmp/test.apk && pm install -r -d --user 0 test.apk && rm test.apk", "降级安装APK", true);
                            } catch (IOException | InterruptedException e) {
                                e.printStackTrace();
                                MainActivity.this.showToast("降级安装APK执行失败");
                            }
                        }
                    }).start();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        BaseDialog.setActivity(this);
        // Set before any dialog is created, so the consent dialog below already uses this theme.
        DialogSettings.theme = new DialogTheme();
        // The consent dialog appears until the stored value contains ok; the fallback default
        // lacks it, so a fresh install always shows the dialog.
        if (!getSharedPreferences("onClick", MODE_PRIVATE).getString("ysxy", "默认值").contains("ok")) {
            ConfirmDialog dialog = new ConfirmDialog("隐私协议", "本应用不会搜集或记录您的任何信息，联网仅用于程序检测更新，未申请其他任何权限，继续使用则代表您同意上述隐私政策！");
            dialog.show();
            // Button text and listeners are assigned after show, which is why each group of
            // changes is followed by a refresh task whenever the dialog view already exists.
            dialog.okButtonText = "同意并继续";
            dialog.okButtonListener = new OnDialogButtonClickListener<ConfirmDialog>() {
                @Override
                public final void onClick(ConfirmDialog clickedDialog) {
                    // Storing ok makes the check above skip the dialog on later launches.
                    MainActivity.this.getSharedPreferences("onClick", MODE_PRIVATE).edit().putString("ysxy", "ok").apply();
                }
            };
            // Refresh the dialog if it is already on screen
            if (dialog.dialogView != null) {
                BaseDialog.runOnMain(new DialogRefreshTask(dialog));
            }
            dialog.cancelButtonText = "拒绝";
            dialog.cancelButtonListener = new OnDialogButtonClickListener<ConfirmDialog>() {
                @Override
                public final void onClick(ConfirmDialog clickedDialog) {
                    // Declining only closes the activity and stores nothing, so the dialog returns
                    // on the next launch.
                    MainActivity.this.finish();
                }
            };
            if (dialog.dialogView != null) {
                BaseDialog.runOnMain(new DialogRefreshTask(dialog));
            }
        }
        // Each fragment is created once and reused by the navigation listener, so switching tabs
        // never builds a new instance.
        this.homeFragment = new HomeFragment();
        this.toolsFragment = new ToolsFragment();
        this.settingsFragment = new SettingsFragment();
        this.aboutFragment = new AboutFragment();
        ((BottomNavigationView) findViewById(R.id.nav_view)).setOnNavigationItemSelectedListener(this.navigationListener);
        showFragment(this.homeFragment);
        // Ask Shizuku for permission if it has not been granted yet
        try {
            // 0 means granted and -1 denied, matching the PackageManager result values.
            int permissionResult;
            // A positive check is cached in ShizukuClient.permissionGranted, so the binder is
            // asked only until a grant has been seen.
            if (!ShizukuClient.permissionGranted) {
                boolean granted;
                try {
                    ShizukuService service = ShizukuClient.service;
                    if (service == null) {
                        // A missing binder throws IllegalStateException, which the outer catch may
                        // turn into a toast.
                        throw new IllegalStateException("binder haven't been received");
                    }
                    granted = ShizukuClient.permissionGranted = service.checkPermission();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
                if (!granted) {
                    permissionResult = -1;
                } else {
                    permissionResult = 0;
                }
            } else {
                permissionResult = 0;
            }
            if (permissionResult != 0) {
                try {
                    ShizukuService service = ShizukuClient.service;
                    if (service == null) {
                        throw new IllegalStateException("binder haven't been received");
                    }
                    service.requestPermission();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            // The toast shows only for the missing-binder case and only when the Shizuku API
            // permission is granted to this app; every other exception is dropped without notice.
            if (checkSelfPermission("moe.shizuku.manager.permission.API_V23") == PackageManager.PERMISSION_GRANTED && e.getClass() == IllegalStateException.class) {
                Toast.makeText(this, "Shizuku未运行,无法申请权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs command in a new sh process through Shizuku and blocks until it exits. With showResult
     * set the exit code is toasted: label X with exit 0 shows X plus the success text, with exit 1
     * the failure text and code 1. Without permission it only toasts; binder errors escape as
     * unchecked exceptions.
     */
    public final void runShellCommand(String command, String toastMessage, boolean showResult) throws IOException, InterruptedException {
        String message;
        // Starts at 0 so a cached grant skips the binder check entirely.
        int permissionResult = 0;
        if (!ShizukuClient.permissionGranted) {
            boolean granted;
            try {
                ShizukuService service = ShizukuClient.service;
                if (service == null) {
                    throw new IllegalStateException("binder haven't been received");
                }
                granted = ShizukuClient.permissionGranted = service.checkPermission();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
            if (!granted) {
                permissionResult = -1;
            }
        }
        if (permissionResult != 0) {
            showToast("没有shizuku权限!");
        } else {
            RemoteShellProcess process;
            try {
                ShizukuService service = ShizukuClient.service;
                if (service == null) {
                    throw new IllegalStateException("binder haven't been received");
                }
                // sh is started with no arguments and reads the command from its stdin.
                process = new RemoteShellProcess(service.newProcess(new String[]{"sh"}));
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
            // Published before writing so the reader threads can reach this process's streams.
            this.shellProcess = process;
            OutputStream outputStream = process.getOutputStream();
            // The trailing exit makes sh end after the command, which lets waitFor return;
            // getBytes uses the platform default charset.
            outputStream.write((command + "\nexit\n").getBytes());
            outputStream.flush();
            // Closing stdin also marks end of input for sh.
            outputStream.close();
            // After waitFor, exitValue is the shell's status, which is that of the last command it
            // ran.
            this.shellProcess.waitFor();
            if (showResult) {
                if (this.shellProcess.exitValue() == 0) {
                    message = toastMessage + "执行成功！";
                } else {
                    message = toastMessage + "执行失败\n错误码:" + this.shellProcess.exitValue();
                }
                showToast(message);
            }
            // destroyForcibly is only available from API 26, so older releases fall back to
            // destroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ProcessCompat.destroyForcibly(this.shellProcess);
            } else {
                this.shellProcess.destroy();
            }

        }
    }
    public final void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container; commitAllowingStateLoss lets the
        // switch happen even after state has been saved, though the change is then not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_viewFramnav, fragment).commitAllowingStateLoss();
    }
    public void rb_recovery(View view){
        // Nothing runs until the ok button is pressed; the reboot command then requests no result
        // toast.
        ConfirmDialog dialog = new ConfirmDialog(0);
        dialog.show();
        dialog.okButtonListener = new OnDialogButtonClickListener<ConfirmDialog>() {
            @Override
            public final void onClick(ConfirmDialog clickedDialog) {
                try {
                    // Writing reboot,recovery to sys.powerctl asks the system to reboot into
                    // recovery.
                    MainActivity.this.runShellCommand("setprop sys.powerctl reboot,recovery", "重启到recovery", false);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };

    }
    /**
     * Returns the response body or an empty string on a non-200 status, a bad URL or an I/O error,
     * so callers treat isEmpty as failure. It performs network I/O and so must run off the main
     * thread, as CheckUpdateurl does; only the connect timeout of 3000 ms is set.
     */
    public static String httpGet(String url) {
        String result = "";
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setUseCaches(true);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine strips line terminators and none are added back, so a body of a,
                    // newline, b comes back as ab.
                    result = result + readLine;
                }
                bufferedReader.close();
            }
            httpURLConnection.disconnect();
            Log.i("网络数据", result);
            return result;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }
    public void BatteryBtn(View view){
        Intent localIntent = new Intent();
        // Opens the system battery usage screen by its explicit component name.
        localIntent.setClassName("com.android.settings", "com.android.settings.Settings$PowerUsageSummaryActivity");
        startActivity(localIntent);
    }
    public void CheckUpdate(View view) {
        Uri data = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1");
        // With no app handling this URI scheme, startActivity throws ActivityNotFoundException.
        startActivity(new Intent("android.intent.action.VIEW", data));
    }
    public void CheckUpdateurl(View view){
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Both fetches block, which is why they run on this worker thread; showToast moves
                // the toasts to the main thread.
                String version = MainActivity.httpGet("http://updates.example/thanks/update.txt");
                String downloadUrl = MainActivity.httpGet("http://updates.example/thanks/url.txt");
                // An empty string from either fetch is how httpGet signals failure.
                if (version.isEmpty() || downloadUrl.isEmpty()) {
                    MainActivity.this.showToast("检查更新失败");
                    return;
                }

                // Any response containing 1.3 counts as current: 1.3 or 1.31 reports no update,
                // while 1.4 shows the version and opens downloadUrl.
                if (version.indexOf("1.3")!=-1){
                    MainActivity.this.showToast("暂无更新~");}
                else
                   {
                    MainActivity.this.showToast("检测到更新：" + version);
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)));
                   }
            }

        }).start();
    }

    /**
     * Views are looked up on every click; the button is disabled and greyed before a CommandRunner
     * starts on a new thread.
     */
    public void RunCMD(View view) {
        this.runButton = findViewById(R.id.button_runcmd);
        this.outputBox = findViewById(R.id.editTextTextPersonName2);
        this.outputBox.setText("");
        this.commandInput = findViewById(R.id.editTextTextPersonName);
        this.runButton.setEnabled(false);
        this.runButton.setText("正在运行...");
        this.runButton.setTextColor(Color.GRAY);
        new Thread(new CommandRunner(this, 1)).start();
    }
    public void Runclip(View view) {
        this.outputBox = findViewById(R.id.editTextTextPersonName2);
        ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", this.outputBox.getText().toString()));
        showToast("复制结果成功！");
    }
    public void SETNULL(View view){
        this.outputBox = findViewById(R.id.editTextTextPersonName2);
        this.outputBox.setText("");
    }
    public void installAPK(View view) {
        showToast("请选择APK文件");
        // Any openable file can be picked; the result reaches onActivityResult, which does not
        // check the request code 0.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        startActivityForResult(intent, 0);
    }
    public void jh_icebox(View view) throws IOException, InterruptedException {
        // Runs a start script stored under another app's external files folder and toasts its exit
        // code.
        runShellCommand("sh /sdcard/Android/data/com.catchingnow.icebox/files/start.sh", "激活冰箱", true);
    }
    public void jh_sence(View view) throws IOException, InterruptedException {
        runShellCommand("sh /sdcard/Android/data/com.omarea.vtools/up.sh", "一键激活Sence", true);
        // The script and the appops grant each toast their own exit code.
        grantPermission("com.omarea.vtools","WRITE_SETTINGS",true);

    }

    public void jh_tasker(View view) throws IOException, InterruptedException {
        runShellCommand("pm grant net.dinglisch.android.taskerm android.permission.WRITE_SECURE_SETTINGS", "激活Tasker的写入安全设置", true);

    }

    /**
     * Names containing android.permission become pm grant, so (pkg, android.permission.DUMP) gives
     * pm grant pkg android.permission.DUMP; any other name becomes appops set --uid pkg
     * WRITE_SETTINGS allow for WRITE_SETTINGS. When showResult is set, every call toasts the same
     * generic label.
     */
    public final void grantPermission(String packageName, String permission, boolean showResult) throws IOException, InterruptedException {
        String command;
        if (permission.contains("android.permission")) {
            command = "pm grant " + packageName + " " + permission;
        } else {
            command = "appops set --uid " + packageName + " " + permission + " allow";
        }
        runShellCommand(command, "设置APP权限", showResult);
    }

    public void onToggleClicked4(View view) throws IOException, InterruptedException {
        // The switch has already flipped when the click arrives, so isChecked is the new state;
        // the command sets the global cached_apps_freezer value to match.
        boolean on = ((Switch) view).isChecked();
        String toastMessage;
        String command;
        if (on) {
            toastMessage = "开启墓碑模式";
            command = "settings put global \"cached_apps_freezer\" \"enabled\"";
        } else {
            toastMessage = "关闭墓碑模式";
            command = "settings put global \"cached_apps_freezer\" \"disabled\"";
        }
        runShellCommand(command, toastMessage, true);
    }

    public void onToggleClicked5(View view) throws IOException, InterruptedException {
        // Same pattern as onToggleClicked4, writing 1 or 0 to the global app_standby_enabled
        // setting.
        boolean on = ((Switch) view).isChecked();
        String toastMessage;
        String command;
        if (on) {
            toastMessage = "打开应用休眠";
            command = "settings put global \"app_standby_enabled\" \"1\"";
        } else {
            toastMessage = "关闭应用休眠";
            command = "settings put global \"app_standby_enabled\" \"0\"";
        }
        runShellCommand(command, toastMessage, true);
    }
        public void qtsm(View view){
            new ConfirmDialog(
                    "其他说明",
                    "纯新手，第一次开发APK，希望能帮到你，此处感谢Shizuku：https://github.com/RikkaApps/Shizuku-API（ta提供了底层操作的api） " +
                            "\n" + " ShizukuRunner的开发者：SampleDev：https://dev.example/（借鉴了很多代码！）\n\n\n 随缘更新..."
            ).show();
            }
    /**
     * Can be called from any thread, because the toast is posted to the main thread with
     * runOnUiThread.
     */
    public final void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final class ConsoleHandler extends Handler {
        public final WeakReference<MainActivity> activityRef = new WeakReference<>(MainActivity.this);

        @Override
        public final void handleMessage(Message msg) {
            // outputBox is read at delivery time, so it must already have been looked up, as
            // RunCMD does before starting its runner.
            TextView textView = activityRef.get().outputBox;
            // what == 1 carries colored error output, anything else plain text
            if (msg.what == 1) {
                // The cast relies on ShellErrorReader always sending a SpannableString with what
                // 1, so its red span survives the append.
                textView.append((SpannableString) msg.obj);
            } else {
                textView.append(String.valueOf(msg.obj));
            }
        }
    }
    public void ysxy(View view) {
        new ConfirmDialog(
                "隐私协议",
                "本应用不会搜集或记录您的任何信息，联网仅用于程序检测更新，未申请其他任何权限，使用本软件默认同意上述协议，若有疑问请点击按钮联系作者"
        ).show();
        }



}

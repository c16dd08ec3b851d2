/*
 * Home screen of the app. It goes full screen and subscribes to value changes at the database path
 * "user" through an EventListenerAdapter. It asks for storage permissions and starts a
 * StorageSetupTask once they are granted, then wires six menu buttons to their actions. On M and
 * later, onCreate requests storage permissions up to three times, with codes 124, 123 and 10, but
 * only the 124 result starts the setup task or closes the screen. Back opens ExitActivity under
 * code 101, and a RESULT_OK answer finishes this screen.
 */
package musicpic.bgchanger.video.editor.bgchanger.splashnative;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.AddEventRegistrationTask;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.EventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QuerySpec;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.activity.MyCreationActivity;
import musicpic.bgchanger.video.editor.bgchanger.activity.VideoListActivity;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.EventListenerAdapter;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.StorageSetupTask;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout startButton, creationButton , rateButton,moreButton,shareButton,policyButton;
    public InterstitialAd facebookInterstitial;
    public Interstitial appnextInterstitial;
    /**
     * Static, so every screen in the process sees the same object; it starts as a new AdConfig,
     * and ExitActivity reads its native ad type and id.
     */
    public static AdConfig appConfig =new AdConfig();
    public FrameLayout adContainer;
    public PermissionHelper permissionHelper;
    //prepare permissions to get
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public FirebaseDatabase firebaseDatabase ;
    public DatabaseReference rootQuery;

    /**
     * Code 101 is the ExitActivity request from onBackPressed; only its yes button sets RESULT_OK,
     * so confirming the exit closes this screen too. Other request codes, such as 1 from the
     * policy button and 102 from start, get no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 101) {
            finish();
        }

    }

    @SuppressLint("ShowToast")
    @Override
    public void onBackPressed() {

        // Back never closes this screen directly; leaving goes through ExitActivity's
        // confirmation.
        startActivityForResult(new Intent(StartActivity.this,
                ExitActivity.class), 101);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llStart:
                // The next screen starts first, and the interstitial shows over it only when one
                // exists and has loaded; otherwise navigation goes ahead without an ad.
                startActivityForResult(new Intent(StartActivity.this, VideoListActivity.class), 102);
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
                break;

            case R.id.llCreation:
                startActivity(new Intent(StartActivity.this,
                        MyCreationActivity.class));
                if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();
                }
                break;

            case R.id.llRate:
                // Opens the app's Play Store page, built from the package name; when no app can
                // handle the link, a toast is shown instead.
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.llMore:
                // A null config does nothing and an empty moreUrl shows a toast; any other value
                // is opened as a link, with the same toast fallback as the rate button.
                if(appConfig != null ) {
                    if(!appConfig.moreUrl.isEmpty()) {
                        Uri moreUri = Uri.parse(appConfig.moreUrl);
                        Intent moreIntent = new Intent(Intent.ACTION_VIEW, moreUri);
                        try {
                            startActivity(moreIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(StartActivity.this,
                                    "You don't have Google Play installed",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(StartActivity.this,
                                "No Internet Connection!",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;



            case R.id.ivPolicy:
                startActivityForResult(new Intent(StartActivity.this,
                        PolicyActivity.class), 1);
                break;

            case R.id.llShare:
                // The launcher icon is written as a PNG at quality 100 to image.png in the
                // external cache, replacing the previous copy on each share. Any write error is
                // rethrown as a RuntimeException, so the share intent is never built in that case.
                Bitmap bm = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
                File imageFile = new File(getExternalCacheDir() + "/image.png");
                try {
                    FileOutputStream fOut = new FileOutputStream(imageFile);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                            + getPackageName());

                Uri imageUri=null;
                // From M on, a content URI comes from FileProvider, whose authority is the package
                // name plus ".provider" and must match the provider declared for the app; older
                // versions share a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
                } else {
                    imageUri = Uri.fromFile(imageFile);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));


                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Full Screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // ---------------- FIREBASE -------------------

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Resolves the database of the default FirebaseApp step by step. A DatabaseException is
        // thrown when the app has no database URL, or when the URL points below the root.
        firebaseApp.checkNotDeleted();
        String databaseUrl = firebaseApp.options.databaseUrl;
        FirebaseDatabase database;
        // The lookup runs under the class lock, so concurrent callers get the same instance from
        // the database component for this repo info.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.checkNotDeleted();
            FirebaseDatabaseComponent component = firebaseApp.componentRuntime.get(FirebaseDatabaseComponent.class);
            Preconditions.checkNotNull(component, "Firebase Database component is not present.");
            ParsedUrl parsedUrl = Utilities.parseUrl(databaseUrl);
            // The URL must name the database root; a URL that ends in a path such as "/data" gives
            // a non-empty path and is rejected.
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.path.toString());
            }
            database = component.get(parsedUrl.repoInfo);
        }
        firebaseDatabase = database;

        // Create the repo on first use
        synchronized (database) {
            if (database.repo == null) {
                database.repo = RepoManager.createRepo(database.config, database.repoInfo, database);
            }
        }

        // A reference at the empty path points at the database root.
        rootQuery = new DatabaseReference(database.repo, Path.EMPTY_PATH);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        // Listen for value changes under "user"
        Query query = rootQuery;
        // A child of the root is checked with the root path rules, and deeper children with the
        // general rules; an invalid name throws here, before anything is registered.
        if (query.path.isEmpty()) {
            Validation.validateRootPathString("user");
        } else {
            Validation.validatePathString("user");
        }
        // Appends "user" to the root path, giving the node the listener watches.
        Path userPath = query.path.child(new Path("user"));
        Query userRef = new DatabaseReference(query.repo, userPath);
        EventListenerAdapter listener = new EventListenerAdapter(this);
        // A value registration for the query at "user", which delivers that node's value events to
        // the EventListenerAdapter bound to this activity.
        ValueEventRegistration registration = new ValueEventRegistration(userRef.repo, listener, new QuerySpec(userRef.path, userRef.params));
        ZombieEventManager registrationManager = ZombieEventManager.defaultInstance;
        // Bookkeeping is done under the manager's lock. Each registration is listed under its own
        // key. When registration.spec.isDefault() is false, it is also listed under a second key
        // built from QuerySpec.defaultQueryAtPath(registration.spec.path).
        synchronized (registrationManager.globalEventRegistrations) {
            List<EventRegistration> registrations = registrationManager.globalEventRegistrations.get(registration);
            if (registrations == null) {
                registrations = new ArrayList<>();
                registrationManager.globalEventRegistrations.put(registration, registrations);
            }
            registrations.add(registration);
            if (!registration.spec.isDefault()) {
                QuerySpec defaultSpec = QuerySpec.defaultQueryAtPath(registration.spec.path);
                ValueEventRegistration defaultRegistration = new ValueEventRegistration(registration.repo, registration.eventListener, defaultSpec);
                List<EventRegistration> defaultRegistrations = registrationManager.globalEventRegistrations.get(defaultRegistration);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    registrationManager.globalEventRegistrations.put(defaultRegistration, defaultRegistrations);
                }
                defaultRegistrations.add(registration);
            }
            // The registration must be fresh: hardAssert fails if it is already zombied or already
            // has a listener. The manager then becomes its listener.
            registration.isUserInitiated = true;
            Utilities.hardAssert(!registration.isZombied(), "");
            Utilities.hardAssert(registration.listener == null, "");
            registration.listener = registrationManager;
        }
        // The actual attach runs as a task on the repo's queue, so values reach the listener
        // asynchronously rather than during this call.
        userRef.repo.scheduleNow(new AddEventRegistrationTask(userRef, registration));

        permissionHelper = new PermissionHelper();

        // From M on, missing storage permissions are requested at run time with code 124, and the
        // storage setup task starts from the result handler. Otherwise it starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                List<String> rationalMissingPermission = new ArrayList<>();
                List<String> missingPermission = new ArrayList<>();

                // addIfPermissionMissing returns false only for a missing permission that needs no
                // rationale, and in that case a label is recorded; the missing permission itself
                // is added to missingPermission either way.
                if (!addIfPermissionMissing(missingPermission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    rationalMissingPermission.add("Read Storage");
                }

                if (!addIfPermissionMissing(missingPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    rationalMissingPermission.add("Read Storage");
                }

                // Any missing permission is requested with code 124, and the setup task then
                // starts from onRequestPermissionsResult once both permissions are granted; with
                // nothing missing, it starts at once.
                if (missingPermission.size() > 0) {
                    requestPermissions(missingPermission.toArray(new String[missingPermission.size()]), 124);
                } else {
                    new StorageSetupTask(StartActivity.this).execute();
                }

            }
        } else {
            // Before M, storage permissions are granted at install, so the task starts at once.
            new StorageSetupTask(StartActivity.this).execute();
        }

        // Permissions Helper
        PermissionHelper helper = this.permissionHelper;
        String[] requestedPermissions = this.permissions;
        PermissionCallback callback = new PermissionCallback(this);
        helper.activity = this;
        helper.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> notGranted = new ArrayList<>();
            for (String permission : requestedPermissions) {
                if (ContextCompat.checkSelfPermission(helper.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    notGranted.add(permission);
                }
            }
            String[] notGrantedArray = notGranted.toArray(new String[0]);
            if (notGrantedArray.length != 0) {
                ActivityCompat.requestPermissions(helper.activity, notGrantedArray, 123);
            }
        }

        // If either storage permission is still not granted, both are requested again with code
        // 10, which the result handler also ignores.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    ) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,

                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 10);

            }
        }

        // Every id wired here matches a case in onClick, which dispatches on the clicked view's
        // id.
        startButton = findViewById(R.id.llStart);
        startButton.setOnClickListener(this);

        creationButton = findViewById(R.id.llCreation);
        creationButton.setOnClickListener(this);

        rateButton = findViewById(R.id.llRate);
        rateButton.setOnClickListener(this);

        moreButton = findViewById(R.id.llMore);
        moreButton.setOnClickListener(this);

        policyButton = findViewById(R.id.ivPolicy);
        policyButton.setOnClickListener(this);

        shareButton = findViewById(R.id.llShare);
        shareButton.setOnClickListener(this);


    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds the permission to permissionsList when it is not granted. It returns true when the
     * permission is granted, when running below M, or when it is missing and a rationale should be
     * shown. It returns false when the permission is missing with no rationale, as before the
     * first request or after the user chose not to be asked again.
     */
    public final boolean addIfPermissionMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (shouldShowRequestPermissionRationale(permission)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Code 4: when the first result is a denial and read storage is still missing, read
        // storage is asked for again under code 1, which no case here handles.
        switch (requestCode) {
            case 4:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
                break;

            case 124:
                // Both permissions default to granted, so a permission left out of the request
                // because it was already granted still counts as granted. For example, if only
                // WRITE_EXTERNAL_STORAGE was requested and denied, the map holds READ as granted
                // and WRITE as denied, so the toast shows and the screen finishes.
                Map<String, Integer> perms = new HashMap<>();
                // Initial

                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // The storage setup task starts only when both permissions are granted.
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Log.d("ABSOLUTE", "d");
                    new StorageSetupTask(StartActivity.this).execute();

                } else {
                    // Without both permissions, the toast explains why and this screen finishes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\n" +
                                "Relaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }



}

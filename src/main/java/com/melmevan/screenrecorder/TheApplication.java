/*
 * Does process-wide startup in onCreate. It stores itself in a static field, creates the billing
 * manager and the Room database, then sets up logging, the kit with ModuleRegistry, app
 * monitoring, icon fonts, features and the SDK. After that it may apply the configured language
 * and clear temp files on a background thread. As the purchases listener, it records whether any
 * SKU from StringLists.getAll() is owned in a preference and broadcasts only real changes. It also
 * supplies the CameraX configuration and, as DatabaseProvider, the media DAO. Its getters throw if
 * used before onCreate has set their fields.
 */
package com.melmevan.screenrecorder;

import android.Manifest;
import android.app.Application;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.room.Room;

import config.AppConfig;

import app.lifecycle.AppMonitor;

import billing.BillService;
import billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.melmevan.screenrecorder.db.AppDatabase;

import ui.annotation.ServiceLocator;

import config.LocaleSettings;
import screenrecorder.ads.StringLists;

import app.core.LogReporter;

import dao.MediaDao;

import features.FeatureManager;
import features.FeatureOptions;

import flags.GlobalFlag;

import com.melmevan.screenrecorder.fonts.AppIconFont;
import com.melmevan.screenrecorder.fonts.ExtraIconFont;

import syvavex.KitInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import provider.DatabaseProvider;

import sdk.SdkOptions;
import sdk.SdkSetup;

import app.util.ActivityUtil;
import app.util.AppProcess;
import app.util.FileUtil;
import app.util.LocaleUtil;
import app.util.Logger;
import app.util.PermissionUtil;
import app.util.PrefsStore;
import app.util.TagUtils;
import app.util.ThreadUtils;

import java.util.ArrayList;

public class TheApplication extends Application implements CameraXConfig.Provider, BillingManager.PurchasesListener, DatabaseProvider {
    /**
     * Backing field for Companion.getApplication. It stays null until onCreate calls
     * setApplication.
     */
    public static TheApplication application;

    public static final Companion Companion = new Companion(null);

    /**
     * Both fields are null until onCreate. Their accessors throw an uninitialized-property
     * exception rather than returning null.
     */
    private BillingManager billingManager;
    private AppDatabase appDatabase;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because ModuleRegistry.getProxies, whose registry is handed to
        // KitInitializer.initialize a few lines below, reads getApplication(), which throws while
        // this is unset.
        Companion.setApplication(this);


        this.billingManager = new BillingManager(this, this);
        // The database file is named "KKRecorder". Room's build() returns the database object
        // without opening the file, so no disk work happens here.
        this.appDatabase = (AppDatabase) Room.databaseBuilder(this, AppDatabase.class, "KKRecorder").build();


        Logger.init(this, new LogReporter());
        // The ServiceLocator lookups for AppMonitor and AppConfig come after this call, which
        // receives the registry that maps AppConfig to AppConfigService.
        KitInitializer.initialize(this, new ModuleRegistry(), new FeatureOptions(), new SdkOptions());
        ServiceLocator.get(AppMonitor.class).initMonitor(this);
        ActivityUtil.setOrientation(ServiceLocator.get(AppConfig.class).getTheme());

        // Iconics is initialized before the three icon fonts are registered with it.
        Iconics.init(this);
        Iconics.registerFont(AppIconFont.INSTANCE);
        Iconics.registerFont(FontAwesome.INSTANCE);
        Iconics.registerFont(ExtraIconFont.INSTANCE);


        FeatureManager.init(this);
        GlobalFlag.getInstance().setEnabled(true);

        SdkSetup.init(this, null);

        // Debug builds set the logger to level 2. Release builds keep the level that Logger.init
        // set.
        if (AppProcess.isDebug()) {
            Logger.setLevel(2);
        }

        //国际化，应用配置中的语言。
        if (LocaleSettings.isEnabled()) {
            LocaleUtil.applyLanguage(this, ServiceLocator.get(AppConfig.class).getLanguage());
        }

        // Cache cleanup runs on a background thread, when write storage permission is held or,
        // from API 30, not needed.
        if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 30)) {
            //清理缓存，
            ThreadUtils.execute(() -> clearTempFiles(TheApplication.this));
        }

    }

    /**
     * Runs on the ThreadUtils worker started in onCreate, so clearing the cache does not block
     * startup. It logs under the class's tag first.
     */
    private static final void clearTempFiles(TheApplication application) {
        Intrinsics.checkNotNullParameter(application, "application");
        Logger.log(TagUtils.getTag(application.getClass()), "clear temp files");
        FileUtil.clearCache();
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // If onCreate never ran, this throws before release() is reached. The null assignment only
        // satisfies the compiler.
        BillingManager manager = this.billingManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingManager");
            manager = null;
        }
        manager.release();
    }


    /**
     * Returns the BillingManager itself, exposed as its BillService interface.
     */
    public BillService getBillService() {
        BillingManager manager = this.billingManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingManager");
        return null;
    }


    @Override
    public void onPurchasesFailed(int errorCode) {
        // Forwards the billing error code unchanged as a failure broadcast.
        PurChangeReceiver.sendFailed(this, errorCode);
    }

    @Override
    public void onPurchasesUpdated(Purchase purchase) {
        // A null purchase leaves the flag false. Otherwise the flag turns true if any SKU from
        // StringLists.getAll() is in the purchase. The loop does not break, but later misses
        // cannot reset a true.
        boolean isPurchasedUser = false;
        if (purchase != null) {
            ArrayList<String> skus = purchase.getSkus();
            Intrinsics.checkNotNullExpressionValue(skus, "purchase.skus");
            for (String sku : StringLists.getAll()) {
                if (skus.contains(sku)) {
                    isPurchasedUser = true;
                }
            }
        }
        // The preference is written and a broadcast sent only when the value changes. For example,
        // stored false with a matching purchase saves true and sends sendUpdate(true), and a
        // second identical update does nothing.
        if (isPurchasedUser != PrefsStore.getBoolean("cs_is_p_u", false)) {
            PrefsStore.putBoolean("cs_is_p_u", isPurchasedUser);
            PurChangeReceiver.sendUpdate(this, isPurchasedUser);
        }
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        // CameraX gets the stock Camera2 configuration with no changes.
        CameraXConfig defaultConfig = Camera2Config.defaultConfig();
        Intrinsics.checkNotNullExpressionValue(defaultConfig, "defaultConfig()");
        return defaultConfig;
    }

    @Override
    public MediaDao getMediaDaoService() {
        // Returns the DAO from the Room database built in onCreate. Before that it throws instead
        // of returning null.
        AppDatabase appDatabase = this.appDatabase;
        if (appDatabase != null) {
            return appDatabase.getMediaDao();
        }
        Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
        return null;
    }



    /**
     * Static accessor object for the single application instance. The DefaultConstructorMarker
     * overload is the one used to create the static Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws an uninitialized-property exception instead of returning null when onCreate has
         * not yet run.
         */
        public final TheApplication getApplication() {
            TheApplication theApplication = TheApplication.application;
            if (theApplication != null) {
                return theApplication;
            }
            Intrinsics.throwUninitializedPropertyAccessException("application");
            return null;
        }

        public final void setApplication(TheApplication theApplication) {
            Intrinsics.checkNotNullParameter(theApplication, "<set-?>");
            TheApplication.application = theApplication;
        }


    }
}

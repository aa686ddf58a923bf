/*
 * Application-wide Dagger module that keeps the Application given to its constructor and derives
 * the app's shared services from it: system services, one SharedPreferences file and the managers
 * built on it, an Otto event bus, analytics trackers, and the networking stack. Networking is one
 * chain: requestInterceptors feeds the two OkHttpClient bindings, and provideMapper feeds the
 * Jackson converter. Those, plus the call adapter list, feed five Retrofit adapters told apart by
 * Endpoint qualifiers, and the service interfaces are created from those adapters. Singleton
 * bindings are built once per component; unscoped ones, such as the adapters and services, are
 * rebuilt on each injection.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.support.v4.app.NotificationManagerCompat;
import android.view.inputmethod.InputMethodManager;

import com.dallatec.close5.ApiConstants;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.EventTracker;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.dependecyinjection.modules.annotations.CustomOkHttpClient;
import com.dallatec.close5.dependecyinjection.modules.annotations.Endpoint;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.network.AnalyticsService;
import com.dallatec.close5.network.AppService;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.network.EbayItemService;
import com.dallatec.close5.network.ImagesService;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.ContactsProvider;
import com.dallatec.close5.provider.advertising.AdIdProviderStub;
import com.dallatec.close5.provider.advertising.GoogleAdIdProvider;
import com.dallatec.close5.provider.advertising.validator.GooglePlayServicesValidator;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;
import com.dallatec.close5.provider.interfaces.AdvertisingProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.EbayAdRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.login.FacebookLoginManager;
import com.dallatec.close5.utils.http.AuthInterceptor;
import com.dallatec.close5.utils.http.OkHttpClientCertificated;
import com.dallatec.close5.view.utils.PhoneNumberFormatter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.optimizely.integrations.universalanalytics.OptimizelyUniversalAnalyticsIntegration;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public class DataModule {

    /**
     * Source for the Context binding and for the system service and notification lookups below.
     */
    private Application app;

    public DataModule(Application application) {
        this.app = application;
    }

    @Provides
    @Singleton
    Close5Application provideApplication() {
        // The cast throws ClassCastException when this binding is first provided if the
        // constructor received an Application that is not a Close5Application.
        return (Close5Application) app;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // The Application itself serves as Context, so singletons holding it keep no Activity
        // alive.
        return app;
    }

    @Provides
    @Singleton
    NotificationSuppressionHandler provideNotificationResponder(Bus bus) {
        return new NotificationSuppressionHandler(bus);
    }

    @Provides
    NotificationManagerCompat provideNotificationManager() {
        // Unscoped, so NotificationManagerCompat.from runs again on each injection.
        return NotificationManagerCompat.from(app);
    }

    @Provides
    LocationManager provideLocationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    List<Interceptor> requestInterceptors(SharedPreferences preferences) {
        // Unscoped, so each of the two OkHttpClient bindings gets its own list holding a separate
        // AuthInterceptor over the shared preferences.
        ArrayList<Interceptor> provider = new ArrayList<>();

        Interceptor authInt = new AuthInterceptor(preferences);
        provider.add(authInt);

        return provider;
    }

    @Provides
    @Singleton
    InputMethodManager provideInputMethodManager() {
        return (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Provides
    @Singleton
    public ObjectMapper provideMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Registers Kotlin support so Jackson can deserialize Kotlin classes through their
        // constructors.
        mapper.registerModule(new KotlinModule());
        // The trailing Z is quoted, so it is matched as a literal letter rather than parsed as an
        // offset; the UTC zone set next is what makes timestamps read and written as UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(dateFormat);
        // Unknown JSON fields are ignored instead of failing deserialization, so extra fields in a
        // response do not break parsing.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // An empty JSON string given for an object-typed property becomes null instead of raising
        // an error.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        return mapper;
    }

    @Provides
    @Singleton
    public OkHttpClient provideHttpClient(List<Interceptor> interceptors) {
        // Starts from the builder of a default client, so it inherits OkHttp's default settings.
        OkHttpClient.Builder okHttpClient = new OkHttpClient().newBuilder();

        // 30000 ms, that is 30 seconds, for both opening the connection and each read.
        okHttpClient.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS);

        // Application interceptors run in the order added; with the current list that is just the
        // AuthInterceptor.
        for (Interceptor interceptor : interceptors)
            okHttpClient.addInterceptor(interceptor);

        // Unlike provideEbayHttpClient, the builder goes through
        // OkHttpClientCertificated.certificateClient, and its result is what every unqualified
        // OkHttpClient injection receives.
        return OkHttpClientCertificated.certificateClient(okHttpClient);
    }

    /**
     * The ebay_http_client qualifier lets this client coexist with the unqualified one; consumers
     * must repeat the exact same qualifier string.
     */
    @CustomOkHttpClient("ebay_http_client")
    @Provides
    @Singleton
    public OkHttpClient provideEbayHttpClient(List<Interceptor> interceptors) {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();

        httpClient.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS);

        for (Interceptor interceptor : interceptors)
            httpClient.addInterceptor(interceptor);

        // Built straight from the builder, without the certificateClient step used for the main
        // client.
        return httpClient.build();
    }

    @Provides
    @Singleton
    public Converter.Factory provideJSONFactory(ObjectMapper mapper) {
        // Singleton converter shared by all five Retrofit adapters, so they all parse with the
        // mapper configured above.
        return JacksonConverterFactory.create(mapper);
    }

    @Provides
    @Singleton
    public List<CallAdapter.Factory> provideCallAdapters() {
        List<CallAdapter.Factory> factories = new ArrayList<>();
        // Lets service interfaces return RxJava observables; Retrofit still adds its own default
        // call adapter after the ones registered here.
        factories.add(RxJavaCallAdapterFactory.create());
        return factories;
    }

    /**
     * Unscoped: each injection of an Endpoint("api") Retrofit builds a new instance, though all
     * share the singleton client, converter and adapter list.
     */
    @Provides
    @Endpoint("api")
    public Retrofit provideApiAdapter(OkHttpClient httpClient, Converter.Factory json, List<CallAdapter.Factory> calls) {
        Retrofit.Builder adapter = new Retrofit.Builder();

        adapter.addConverterFactory(json)
                .client(httpClient)
                .baseUrl(ApiConstants.API_URL);

        // Call adapter factories are consulted in the order added, so an earlier factory wins when
        // more than one can handle a return type.
        for (CallAdapter.Factory call : calls) {
            adapter.addCallAdapterFactory(call);
        }

        return adapter.build();
    }

    /**
     * Same construction as provideApiAdapter, but over the ebay_http_client client and the
     * EBAY_ROVER_ENDPOINT base URL.
     */
    @Provides
    @Endpoint("ebay_epn_service")
    public Retrofit provideEbayClosebayEPNApiAdapter(@CustomOkHttpClient("ebay_http_client") OkHttpClient httpClient, Converter.Factory json, List<CallAdapter.Factory> calls) {
        Retrofit.Builder adapter = new Retrofit.Builder();

        adapter.addConverterFactory(json)
                .client(httpClient)
                .baseUrl(ApiConstants.EBAY_ROVER_ENDPOINT);

        for (CallAdapter.Factory call : calls) {
            adapter.addCallAdapterFactory(call);
        }

        return adapter.build();
    }

    /**
     * Also uses ebay_http_client; only the base URL differs from the adapter above.
     */
    @Provides
    @Endpoint("ebay_api")
    public Retrofit provideEbayApiAdapter(@CustomOkHttpClient("ebay_http_client") OkHttpClient httpClient, Converter.Factory json, List<CallAdapter.Factory> calls) {
        Retrofit.Builder adapter = new Retrofit.Builder();

        adapter.addConverterFactory(json)
                .client(httpClient)
                .baseUrl(ApiConstants.EBAY_API_ENDPOINT);

        for (CallAdapter.Factory call : calls) {
            adapter.addCallAdapterFactory(call);
        }

        return adapter.build();
    }

    /**
     * Uses the main certificateClient-built client, unlike the two adapters above.
     */
    @Provides
    @Endpoint("delivery")
    public Retrofit provideDeliveryAdapter(OkHttpClient httpClient, Converter.Factory json, List<CallAdapter.Factory> calls) {
        Retrofit.Builder adapter = new Retrofit.Builder();

        adapter.addConverterFactory(json)
                .client(httpClient)
                .baseUrl(ApiConstants.DELIVERY_ENDPOINT);

        for (CallAdapter.Factory call : calls) {
            adapter.addCallAdapterFactory(call);
        }

        return adapter.build();
    }

    /**
     * Main client again; in this module only ImagesService is created from this adapter.
     */
    @Provides
    @Endpoint("images-service")
    public Retrofit provideImageServerAdapter(OkHttpClient httpClient, Converter.Factory json, List<CallAdapter.Factory> calls) {
        Retrofit.Builder adapter = new Retrofit.Builder();

        adapter.addConverterFactory(json)
                .client(httpClient)
                .baseUrl(ApiConstants.IMAGE_UPLOAD_ENDPOINT);

        for (CallAdapter.Factory call : calls) {
            adapter.addCallAdapterFactory(call);
        }

        return adapter.build();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. This one preferences file backs
        // AuthInterceptor, AuthProvider, PreferenceManager and EventService.
        return context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);
    }

    @Provides
    ContactsProvider provideContactsService(Context context) {
        // Unscoped, so each injection gets a new ContactsProvider.
        return new ContactsProvider(context);
    }

    @Provides
    @Singleton
    AuthProvider provideAuthProvider(SharedPreferences sharedPreferences) {
        return new AuthProvider(sharedPreferences);
    }

    @Provides
    @Singleton
    DeepLinkManager provideDeepLinkManager(AuthProvider authProvider, Context context) {
        // DeepLinkManager and RouteManager below both receive the same singleton AuthProvider
        // instance.
        return new DeepLinkManager(authProvider, context);
    }

    @Provides
    @Singleton
    RouteManager provideRouteManager(AuthProvider authProvider) {
        return new RouteManager(authProvider);
    }

    @Provides
    @Singleton
    Bus provideEventBus() {
        // ThreadEnforcer.MAIN makes Otto throw IllegalStateException when register, unregister or
        // post is called off the main thread.
        return new Bus(ThreadEnforcer.MAIN);
    }

    @Provides
    @Singleton
    PreferenceManager providePreferenceManager(SharedPreferences sharedPreferences) {
        return new PreferenceManager(sharedPreferences);
    }

    @Provides
    @Singleton
    Close5LocationProvider provideLocationProvider(Context context, PreferenceManager preferenceManager) {
        // Built on the singleton PreferenceManager, and so on the same preferences file.
        return new Close5LocationProvider(context, preferenceManager);
    }

    @Provides
    AdvertisingProvider provideAdProvider(Context context) {
        // Unscoped, so Play availability is checked on every injection; without Play services
        // callers get AdIdProviderStub rather than GoogleAdIdProvider.
        return Utils.isPlayAvailable(context) ? new GoogleAdIdProvider(context) : new AdIdProviderStub();
    }

    @Provides
    @Singleton
    AdjustManager provideAdjustManager(Context context, AuthProvider authProvider, ArrayList<AdjustSessionValidator> validators) {
        // Takes the singleton validator list from provideValidators, which is empty when Play
        // services were unavailable at first use.
        return new AdjustManager(validators, context, authProvider);
    }

    @Provides
    @Singleton
    ArrayList<AdjustSessionValidator> provideValidators(Context context) {
        ArrayList<AdjustSessionValidator> validators = new ArrayList<>();
        // Checked only once because the list is a singleton: if Play services become available
        // later in the component's life, the list stays empty.
        if (Utils.isPlayAvailable(context)) {
            validators.add(new GooglePlayServicesValidator(context));
        }
        return validators;
    }


    @Provides
    HashMap<String, EventTracker> provideEventTrackers(GATracker gaTracker, AdjustManager adjustManager) {
        // Keyed by each tracker's getTrackerName(); if both returned the same name, the second put
        // would replace GATracker with AdjustManager, leaving one entry.
        HashMap<String, EventTracker> pairs = new HashMap<>();
        pairs.put(gaTracker.getTrackerName(), gaTracker);
        pairs.put(adjustManager.getTrackerName(), adjustManager);
        return pairs;
    }

    @Provides
    ScreenViewDispatch provideDispatcher(GATracker tracker, AuthProvider provider) {
        // Unscoped: each injection gets a new dispatcher, and all of them share the singleton
        // GATracker.
        return new ScreenViewDispatch(tracker, provider);
    }

    @Provides
    @Singleton
    GATracker provideGoogleAnalytics(Context context, AuthProvider authProvider) {
        // GATracker receives a map from TrackerName to Tracker; only APP_TRACKER is filled here.
        HashMap<GATracker.TrackerName, Tracker> trackers = new HashMap<>();
        // The tracker is configured from the R.xml.app_tracker resource and is passed to
        // OptimizelyUniversalAnalyticsIntegration.setTracker before being wrapped.
        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
        OptimizelyUniversalAnalyticsIntegration.setTracker(tracker);
        trackers.put(GATracker.TrackerName.APP_TRACKER, tracker);
        return new GATracker(trackers, authProvider, context);
    }

    @Provides
    @Singleton
    EventCourier provideEventCourier(HashMap<String, EventTracker> eventTrackers) {
        // Singleton, so it keeps the tracker map built at its first injection, holding GATracker
        // and AdjustManager.
        return new EventCourier(eventTrackers);
    }

    @Provides
    PhoneNumberFormatter providePhoneNumberFormatter() {
        return new PhoneNumberFormatter();
    }

    @Provides
    public AppService provideAppService(@Endpoint("api") Retrofit retrofit) {
        // Retrofit.create returns a proxy implementing the interface. The api adapter backs
        // AppService, ItemService, AnalyticsService, SessionsService and UserService here, plus
        // ChatModule's MessageService and ConversationService.
        return retrofit.create(AppService.class);
    }

    @Provides
    public ItemService provideItemService(@Endpoint("api") Retrofit retrofit) {
        return retrofit.create(ItemService.class);
    }

    @Provides
    public ImagesService provideImagesService(@Endpoint("images-service") Retrofit retrofit) {
        return retrofit.create(ImagesService.class);
    }

    /**
     * Services on the two ebay_ adapters go through ebay_http_client, and so skip
     * certificateClient.
     */
    @Provides
    public EbayItemService provideEbayItemService(@Endpoint("ebay_api") Retrofit retrofit) {
        return retrofit.create(EbayItemService.class);
    }

    @Provides
    public EbayCloseBayEPNService provideEbayCloseBayEPNService(@Endpoint("ebay_epn_service") Retrofit retrofit) {
        return retrofit.create(EbayCloseBayEPNService.class);
    }

    @Provides
    public AnalyticsService provideAnalyticsService (@Endpoint("api") Retrofit retrofit) {
        return retrofit.create(AnalyticsService.class);
    }

    @Provides
    EventService provideEventService(SharedPreferences sharedPreferences, AnalyticsService analyticsService) {
        // Unscoped: each injection builds a new EventService over a newly created AnalyticsService
        // and the shared preferences.
        return new EventService(analyticsService, sharedPreferences);
    }

    @Provides
    public SessionsService provideSessionsService(@Endpoint("api") Retrofit retrofit) {
        return retrofit.create(SessionsService.class);
    }

    @Provides
    public UserService provideUserService(@Endpoint("api") Retrofit retrofit) {
        return retrofit.create(UserService.class);
    }

    @Provides
    @Singleton
    UserRepository provideUserRepository() {
        // The repositories here take no arguments and exist once per component through Singleton.
        return new UserRepository();
    }

    @Provides
    @Singleton
    ItemRepository provideItemRepository() {
        return new ItemRepository();
    }

    @Provides
    @Singleton
    EbayAdRepository provideAdRepository() {
        return new EbayAdRepository();
    }

    @Provides
    @Singleton
    SessionRepository provideSessionRepository() {
        return new SessionRepository();
    }

    @Provides
    @Singleton
    ConversationRepository provideConversationRepository() {
        return new ConversationRepository();
    }

    @Provides
    @Singleton
    FacebookLoginManager provideFacebookLoginManager(){
        return new FacebookLoginManager();
    }
}

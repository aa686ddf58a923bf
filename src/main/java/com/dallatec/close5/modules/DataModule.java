/*
 * Declares the app's Dagger bindings from one Application: system services, SharedPreferences, a
 * Jackson ObjectMapper, an OkHttpClient, Retrofit adapters for two endpoints, services created
 * from the api adapter, analytics trackers and repositories. Bindings chain through parameters.
 * SharedPreferences feed the request interceptors, which feed the client, and the client together
 * with the JSON converter and the call adapters builds each Retrofit adapter. Methods marked
 * @Singleton are built once per component, and unscoped ones run again on every injection. Dagger
 * resolves each method's parameters before calling it, so no other call order is needed.
 */
package com.dallatec.close5.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.support.v4.app.NotificationManagerCompat;
import android.view.inputmethod.InputMethodManager;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.EventTracker;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.AnalyticsService;
import com.dallatec.close5.data.AppService;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.data.SessionsService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.modules.annotations.Endpoint;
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
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.utils.http.AuthInterceptor;
import com.dallatec.close5.utils.http.CrittercismInterceptor;
import com.dallatec.close5.view.utils.PhoneNumberFormatter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.optimizely.integrations.universalanalytics.OptimizelyUniversalAnalyticsIntegration;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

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

@dagger.Module
public class DataModule {
	/**
	 * Every binding that needs a Context or a system service derives it from this one Application,
	 * which is set only in the constructor.
	 */
	private Application app;

	public DataModule(Application app) {
		this.app = app;
	}

	@Provides
	@Singleton
	Close5Application provideApplication() {
		// The cast throws a ClassCastException at injection time if the Application given to the
		// constructor is not a Close5Application.
		return (Close5Application) app;
	}

	@Provides
	@Singleton
	Context provideContext() {
		return app;
	}

	@Provides
	@Singleton
	ImageUtility provideImageUtility() {
		return ImageUtility.getInstance();
	}

	@Provides
	@Singleton
	NotificationSuppressionHandler provideNotificationResponder(Bus eventBus) {
		return new NotificationSuppressionHandler(eventBus);
	}

    @Provides
    NotificationManagerCompat provideNotificationManager() {
        return NotificationManagerCompat.from(app);
    }

    @Provides
    LocationManager provideLocationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The interceptors are ordered: the AuthInterceptor built from the shared preferences comes
     * first and CrittercismInterceptor second. provideHttpClient adds them in this list order.
     */
    @Provides
    List<Interceptor> requestInterceptors(SharedPreferences preferences) {
        List<Interceptor> provider = new ArrayList<>();
        AuthInterceptor authInt = new AuthInterceptor(preferences);
        provider.add(authInt);
        provider.add(new CrittercismInterceptor());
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
        // The 'Z' is a quoted literal, not a zone pattern, so the formatter is pinned to UTC on
        // the next line. Without that, local time would be written with a Z suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); //"2016-06-07T13:00:00.000Z"
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(format);
        // Unknown JSON fields are ignored instead of failing deserialization, and an empty string
        // where an object is expected is read as null.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        return mapper;
    }

    @Provides
    @Singleton
    public OkHttpClient provideHttpClient(List<Interceptor> interceptors) {
        // Both timeouts are 30000 ms, which is 30 seconds. The interceptors are then added in list
        // order, and OkHttp runs application interceptors in that order on each request.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS);

        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    @Provides
    @Singleton
    public Converter.Factory provideJSONFactory(ObjectMapper mapper) {
        // Retrofit bodies are converted with the configured ObjectMapper, so its date format and
        // lenient settings apply to every request and response.
        return JacksonConverterFactory.create(mapper);
    }

    @Provides
    @Singleton
    public List<CallAdapter.Factory> provideCallAdapters() {
        List<CallAdapter.Factory> factories = new ArrayList<>();
        // RxJavaCallAdapterFactory is the only adapter, and it lets service methods return RxJava
        // types.
        factories.add(RxJavaCallAdapterFactory.create());
        return factories;
    }

    @Provides @Endpoint("api")
    public Retrofit provideApiAdapter(OkHttpClient client, Converter.Factory jsonConverterFactory,
                                 List<CallAdapter.Factory> adapters) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The converter is registered before the call adapters, and each adapter from the list is
        // then appended in list order.
        builder.addConverterFactory(jsonConverterFactory)
                .client(client)
                .baseUrl("https://api.service.example");

        for (CallAdapter.Factory adapter : adapters) {
            builder.addCallAdapterFactory(adapter);
        }

        return builder.build();
    }

    /**
     * The setup matches the api adapter, but under the "delivery" qualifier and with a base path
     * ending in a slash. Retrofit requires that slash so relative service paths resolve beneath
     * it.
     */
    @Provides @Endpoint("delivery")
    public Retrofit provideDeliveryAdapter(OkHttpClient client, Converter.Factory jsonConverterFactory,
                                           List<CallAdapter.Factory> adapters) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(jsonConverterFactory)
                .client(client)
                .baseUrl("https://api.service.example/delivery/");

        for (CallAdapter.Factory adapter : adapters) {
            builder.addCallAdapterFactory(adapter);
        }

        return builder.build();
    }

	@Provides
	@Singleton
	SharedPreferences provideSharedPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app. AuthProvider, PreferenceManager,
		// the interceptors and EventService all receive this same instance.
		return context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);
	}

	@Provides
	ContactsProvider provideContactsService(Context context) {
		return new ContactsProvider(context);
	}

	@Provides
	@Singleton
	AuthProvider provideAuthProvider(SharedPreferences preferences) {
		return new AuthProvider(preferences);
	}

	@Provides
	@Singleton
	DeepLinkManager provideDeepLinkManager(AuthProvider provider, Context context) {
		return new DeepLinkManager(provider, context);
	}

	@Provides
	@Singleton
	RouteManager provideRouteManager(AuthProvider provider) {
		return new RouteManager(provider);
	}

	@Provides
	@Singleton
	Bus provideEventBus() {
		// ThreadEnforcer.MAIN makes Otto reject register and post calls made off the main thread.
		return new Bus(ThreadEnforcer.MAIN);
	}

	@Provides
	@Singleton
	PreferenceManager providePreferenceManager(SharedPreferences sharedPreferences) {
		return new PreferenceManager(sharedPreferences);
	}

	@Provides
	@Singleton
	Close5LocationProvider provideLocationProvider(Context context, PreferenceManager preferences) {
		return new Close5LocationProvider(context, preferences);
	}

	@Provides
	AdvertisingProvider provideAdProvider(Context context) {
		// This binding is unscoped, so Play Services availability is checked on every injection.
		// The result is Google's ad ID provider when Play Services are available, otherwise the
		// stub.
		return Utils.isPlayAvailable(context) ? new GoogleAdIdProvider(context) : new AdIdProviderStub();
	}

	@Provides
	@Singleton
	AdjustManager provideAdjustManager(Context context, AuthProvider authProvider, ArrayList<AdjustSessionValidator> validators) {
		return new AdjustManager(validators, context, authProvider);
	}

	@Provides
	@Singleton
	ArrayList<AdjustSessionValidator> provideValidators(Context context) {
		// The list holds a GooglePlayServicesValidator only when Play Services are available and
		// is empty otherwise. Because the binding is a singleton, this choice is made once per
		// component.
		if (Utils.isPlayAvailable(context)) {
			ArrayList<AdjustSessionValidator> validators = new ArrayList<>();
			validators.add(new GooglePlayServicesValidator(context));
			return validators;
		} else {
			return new ArrayList<>();
		}
	}

	@Provides
	HashMap<String, EventTracker> provideEventTrackers(GATracker gaTracker, AdjustManager adjustManager) {
		// Trackers are keyed by their own names. If both report the same name, the Adjust entry
		// overwrites the GA one because it is put second.
		HashMap<String, EventTracker> trackers = new HashMap<>();
		trackers.put(gaTracker.getTrackerName(), gaTracker);
		trackers.put(adjustManager.getTrackerName(), adjustManager);

		return trackers;
	}

	@Provides
	ScreenViewDispatch provideDispatcher(GATracker tracker, AuthProvider provider) {
		return new ScreenViewDispatch(tracker, provider);
	}

	@Provides
	@Singleton
	GATracker provideGoogleAnalytics(Context context, AuthProvider authProvider) {
		HashMap<GATracker.TrackerName, Tracker> trackerHashMap = new HashMap<>();
		// The tracker is configured from the app_tracker XML resource and handed to the Optimizely
		// analytics integration before it is stored under APP_TRACKER.
		Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
		OptimizelyUniversalAnalyticsIntegration.setTracker(t);
		trackerHashMap.put(GATracker.TrackerName.APP_TRACKER, t);
		return new GATracker(trackerHashMap, authProvider);
	}

	@Provides
	@Singleton
	EventCourier provideEventCourier(HashMap<String, EventTracker> eventTrackers) {
		// EventCourier is a singleton, so the tracker map is built once for it even though
		// provideEventTrackers is unscoped.
		return new EventCourier(eventTrackers);
	}

	@Provides
	PhoneNumberFormatter providePhoneNumberFormatter() {
		return new PhoneNumberFormatter();
	}

	@Provides
    public AppService provideAppService(@Endpoint("api") Retrofit apiAdapter) {
		// Each service is an unscoped Retrofit proxy over the api adapter, which is also unscoped.
		// Each injection therefore creates both a new adapter and a new proxy.
		return apiAdapter.create(AppService.class);
	}

    @Provides
    public ItemService provideItemService(@Endpoint("api") Retrofit apiAdapter) {
        return apiAdapter.create(ItemService.class);
    }

	@Provides
	public AnalyticsService provideAnalyticsService(@Endpoint("api") Retrofit apiAdapter) {
		return apiAdapter.create(AnalyticsService.class);
	}

	@Provides
	EventService provideEventService(SharedPreferences sharedPreferences, AnalyticsService service) {
		// The AnalyticsService comes from provideAnalyticsService and is passed first, ahead of
		// the preferences.
		return new EventService(service, sharedPreferences);
	}

	@Provides
	public SessionsService provideSessionsService(@Endpoint("api") Retrofit apiAdapter) {
		return apiAdapter.create(SessionsService.class);
	}

    @Provides
    public UserService provideUserService(@Endpoint("api") Retrofit apiAdapter) {
        return apiAdapter.create(UserService.class);
    }

	@Provides
	@Singleton
	UserRepository provideUserRepository() {
		// The repositories take no inputs, and @Singleton gives one shared instance of each per
		// component.
		return new UserRepository();
	}

    @Provides
    @Singleton
    ItemRepository provideItemRepository() {
        return new ItemRepository();
    }

    @Provides
    @Singleton
    ConversationRepository provideConversationRepository() {
        return new ConversationRepository();
    }


}

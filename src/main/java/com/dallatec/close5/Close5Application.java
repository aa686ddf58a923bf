package com.dallatec.close5;

import android.app.Application;
import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.dependecyinjection.component.ChatComponent;
import com.dallatec.close5.dependecyinjection.component.DaggerChatComponent;
import com.dallatec.close5.dependecyinjection.component.DaggerDataComponents;
import com.dallatec.close5.dependecyinjection.component.DataComponents;
import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.managers.Cl5JobCreator;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.evernote.android.job.JobManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class Close5Application extends Application {

    private static Close5Application instance;

    /**
     * The Bus of the DataComponents graph, set in onCreate.
     */
    public static Bus bus;

    private DataModule dataModule;
    private ChatModule chatModule;
    private DataComponents dataComponents;
    private ChatComponent chatComponent;

    @Inject
    EventCourier eventCourier;
    @Inject
    UserRepository userRepository;
    @Inject
    AuthProvider authProvider;
    @Inject
    SessionRepository sessionRepository;

    public static Close5Application getApp() {
        return instance;
    }

    public static DataComponents getDataComponents(Context context) {
        return ((Close5Application) context.getApplicationContext()).getDataComponents();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        dataModule = new DataModule(this);
        chatModule = new ChatModule();

        FlowManager.init(this);

        // Repositories and managers read getApp().getDataComponents() in their constructors, so
        // both graphs are assigned before anything is injected.
        dataComponents = DaggerDataComponents.builder().dataModule(dataModule).chatModule(chatModule).build();
        chatComponent = DaggerChatComponent.builder().dataModule(dataModule).chatModule(chatModule).build();
        bus = dataComponents.eventBus();

        JobManager.create(this).addJobCreator(new Cl5JobCreator());

        dataComponents.inject(this);

        Utils.updateLaunchCount(this);
        new Thread(() -> userRepository.sendDeviceId()).start();

        StethoInitialization.checkToEnable(this);
    }

    public DataComponents getDataComponents() {
        return dataComponents;
    }

    public ChatComponent chatComponent() {
        return chatComponent;
    }

    public DataModule getDataModule() {
        return dataModule;
    }

    public ChatModule getChatModule() {
        return chatModule;
    }
}

/*
 * Builds the back stack of activities to open from a notification or close5 link. A caller gets an
 * instance from context(), may set the target with uri(), notification() or genericPlural(), then
 * calls get(). get() reads the host of the stored URI and adds a MainActivity intent first, then
 * possibly a chat, activity-center or item-detail intent on top. The injected fields are filled in
 * the constructor, and the chat and item steps block the calling thread while they load data.
 */
package com.dallatec.close5.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.TaskStackBuilder;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.dependecyinjection.component.DaggerUtilityComponent;
import com.dallatec.close5.dependecyinjection.component.UtilityComponent;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity;

import java.util.HashMap;

import javax.inject.Inject;

public class StackGenerator {

    /**
     * getHost() only builds URIs with the messages, activity, items or discover hosts, so the
     * conversations host can only arrive through uri().
     */
    private static final String HOST_MESSAGES = "messages";
    private static final String HOST_CONVERSATIONS = "conversations";
    private static final String HOST_ACTIVITY = "activity";
    private static final String HOST_ITEM = "items";
    private static final String HOST_DISCOVER = "discover";

    private TaskStackBuilder stackBuilder;
    private Context context;
    private Uri uri;

    /**
     * Package-private so the members injector can assign them; they stay null until the
     * constructor's inject call runs.
     */
    @Inject
    ConversationRepository repo;
    @Inject
    AuthProvider provider;
    @Inject
    ItemRepository itemRepository;

    private UtilityComponent utilityComponent;

    /**
     * The cast requires the application context, which is why the constructor passes
     * getApplicationContext(). The component is built once and reused only within the same
     * StackGenerator.
     */
    UtilityComponent component(Context context) {
        if (utilityComponent == null) {
            utilityComponent = DaggerUtilityComponent.builder()
                    .dataModule(((Close5Application) context).getDataModule())
                    .chatModule(((Close5Application)context).getChatModule())
                    .build();
        }
        return utilityComponent;
    }

    private StackGenerator(Context context) {
        stackBuilder = TaskStackBuilder.create(context);
        this.context = context;
        component(context.getApplicationContext()).inject(this);
    }

    private String getHost(Type type) {
        return type == Type.MESSAGE ? "close5://" + HOST_MESSAGES :
                type == Type.FOLLOW ? "close5://" + HOST_ACTIVITY :
                        type == Type.ITEM ? "close5://" + HOST_ITEM : "close5://" + HOST_DISCOVER;
    }

    public static StackGenerator context(Context context) {
        return new StackGenerator(context);
    }

    public StackGenerator uri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public StackGenerator notification(SimpleNotification notification) {
        Type type = notification.type;
        String base = getHost(type);
        if (uri == null || !uri.getHost().equals(HOST_ACTIVITY)) {
            uri = Uri.parse(String.format("%s/%s", base, notification.id));
        }
        return this;
    }

    public StackGenerator genericPlural(Type type) {
        uri = Uri.parse(getHost(type));
        return this;
    }


    /**
     * Each call appends to the same TaskStackBuilder, so calling get() twice stacks the intents
     * twice. A null URI, a null host or an unknown host all fall back to MainActivity on position
     * 0.
     */
    public TaskStackBuilder get() {
        if (uri != null && uri.getHost() != null) {
            String host = uri.getHost();
            if (host.equals(HOST_CONVERSATIONS)) {
                mainActivityStack(2).conversationStack();
            } else if (host.equals(HOST_MESSAGES)) {
                mainActivityStack(2);
            } else if (host.equals(HOST_DISCOVER)) {
                mainActivityStack(0);
            } else if (host.equals(HOST_ACTIVITY)) {
                mainActivityStack(3).activityCenterStack();
            } else if (host.equals(HOST_ITEM)) {
                if (uri.getPathSegments().size() > 0) {
                    String itemId = uri.getPathSegments().get(0);
                    mainActivityStack(0).itemDetailStack(itemId);
                } else {
                    mainActivityStack(0);
                }
            } else {
                mainActivityStack(0);
            }
            return stackBuilder;
        } else {
            mainActivityStack(0);
            return stackBuilder;
        }
    }

    /**
     * The path must have at least four segments. Segment 1 is the item id and segment 3 is the
     * buyer id; with fewer segments nothing is added, so the stack ends at MainActivity.
     */
    private StackGenerator conversationStack() {
        if (uri.getPathSegments().size() < 4) {
            return this;
        }
        String itemId = uri.getPathSegments().get(1);
        String buyerId = uri.getPathSegments().get(3);
        // Both results are paired in a map under "item" and "conv" and awaited on the current
        // thread. If either source fails, the empty error handler adds no chat intent and the
        // stack stops at MainActivity.
        itemRepository.getItem(itemId)
                .zipWith(repo.startNewConversation(itemId, buyerId), (item, conversation) -> {
                    HashMap<String, Object> returnObjs = new HashMap<>();
                    returnObjs.put("item", item);
                    returnObjs.put("conv", conversation);
                    return returnObjs;
                })
                .compose(RxHelpers.currentThreadSchedulers())
                .toBlocking()
                .subscribe(map -> {
                    Intent intent = ChatActivity.createIntent(context,
                            (Conversation) map.get("conv"), false, (Close5Item) map.get("item"));
                    stackBuilder.addNextIntent(intent);
                }, err -> {
                });
        return this;
    }

    /**
     * get() passes 0 for discover and items, 2 for messages and conversations, and 3 for the
     * activity center. Since get() calls this first, this intent is at the bottom of the stack.
     */
    public StackGenerator mainActivityStack(@Close5Constants.NavPosition int pos) {
        Intent maIntent = new Intent(context, MainActivity.class);
        maIntent.putExtra("clear_notifications", 3);
        maIntent.putExtra("nav_item_key", pos);
        stackBuilder.addNextIntent(maIntent);
        return this;
    }

    public StackGenerator activityCenterStack() {
        Intent intent = new Intent(context, UserActivityCenterActivity.class);
        intent.putExtra("UserId", provider.getUserId());
        stackBuilder.addNextIntent(intent);
        return this;
    }

    public StackGenerator itemDetailStack(String itemId) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        // Blocks until the item arrives and adds the intent only on success, so a failed lookup
        // leaves no detail screen.
        itemRepository.getItem(itemId)
                .compose(RxHelpers.currentThreadSchedulers())
                .toBlocking()
                .subscribe(item -> {
                    intent.putExtra("item", item);
                    stackBuilder.addNextIntent(intent);
                }, err -> {
                });
        return this;
    }
}

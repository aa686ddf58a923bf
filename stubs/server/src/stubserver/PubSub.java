/*
 * Keeps published messages in memory with increasing timetokens and answers the PubNub time,
 * publish, history, subscribe and presence paths from them. Publish wakes the waiting subscribe
 * polls, which scan the stored list again and return the matches, or an empty envelope once the
 * hold ends.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Reply;

/**
 * The PubNub 4.x REST subset the app's client uses (pubsub.pubnub.com): time, publish, history,
 * subscribe long-poll on channels and channel groups, heartbeat and leave (acknowledged). Messages are kept per
 * channel with their timetoken (ms x 10000, increasing); a message may also be delivered through
 * channel groups (the backend publishes a chat message to the conversation's channel and to both
 * users' groups).
 */
final class PubSub {

    /** How long a subscribe poll is held when nothing new arrives. */
    private static final long HOLD_MS = 20000;

    private static final class Message {
        final long tt;
        final String channel;
        final Set<String> groups;
        final JsonNode payload;

        Message(long tt, String channel, Set<String> groups, JsonNode payload) {
            this.tt = tt;
            this.channel = channel;
            this.groups = groups;
            this.payload = payload;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private long lastTt;

    synchronized long timetoken() {
        lastTt = Math.max(lastTt + 1, System.currentTimeMillis() * 10000);
        return lastTt;
    }

    /** Stores a message and wakes the polls that wait for it; returns its timetoken. */
    synchronized long publish(String channel, Set<String> groups, JsonNode payload) {
        long tt = timetoken();
        messages.add(new Message(tt, channel, groups, payload));
        notifyAll();
        return tt;
    }

    Reply handle(Req r) throws Exception {
        String[] s = r.path.split("/");
        if (r.path.equals("/time/0")) {
            return reply(StubServer.JSON.createArrayNode().add(timetoken()));
        }
        if (r.path.startsWith("/publish/") && s.length >= 8) {
            // /publish/{pub}/{sub}/0/{channel}/0/{json}
            String raw = String.join("/", Arrays.copyOfRange(s, 7, s.length));
            JsonNode payload = StubServer.JSON.readTree(URLDecoder.decode(raw, StandardCharsets.UTF_8));
            // The publish and subscribe keys in the path are never checked, so any keys are
            // accepted, whereas PubNub rejects a publish made with an invalid key.
            long tt = publish(URLDecoder.decode(s[5], StandardCharsets.UTF_8), Collections.emptySet(), payload);
            return reply(StubServer.JSON.createArrayNode().add(1).add("Sent").add(String.valueOf(tt)));
        }
        if (r.path.startsWith("/v2/history/sub-key/") && s.length == 7) {
            return history(URLDecoder.decode(s[6], StandardCharsets.UTF_8), r);
        }
        if (r.path.startsWith("/v2/subscribe/") && s.length == 6) {
            return subscribe(names(s[4]), names(r.q("channel-group")), r);
        }
        // Heartbeat and leave get only a fixed acknowledgement and no presence state is kept,
        // unlike PubNub, which tracks who is subscribed to each channel.
        if (r.path.startsWith("/v2/presence/sub-key/") && s.length == 8) {
            ObjectNode ack = StubServer.JSON.createObjectNode().put("status", 200).put("message", "OK");
            if (s[7].equals("leave")) {
                ack.put("action", "leave");
            }
            return reply(ack.put("service", "Presence"));
        }
        throw new HttpError(404, "NotFound", "No such PubNub path " + r.path);
    }

    private static Set<String> names(String list) {
        Set<String> out = new HashSet<>();
        if (list != null) {
            for (String n : URLDecoder.decode(list, StandardCharsets.UTF_8).split(",")) {
                if (!n.isEmpty()) {
                    out.add(n);
                }
            }
        }
        return out;
    }

    private static Reply reply(JsonNode node) {
        return new Reply(200, "text/javascript; charset=\"UTF-8\"", node.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** start exclusive, end inclusive; the newest count messages in time order unless reverse=true. */
    private synchronized Reply history(String channel, Req r) {
        String start = r.q("start");
        String end = r.q("end");
        int count = Math.min(r.qInt("count", 100), 100);
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.channel.equals(channel) && (start == null || m.tt < Long.parseLong(start))
                    && (end == null || m.tt >= Long.parseLong(end))) {
                found.add(m);
            }
        }
        if (found.size() > count) {
            found = "true".equals(r.q("reverse")) ? found.subList(0, count) : found.subList(found.size() - count, found.size());
        }
        boolean withToken = "true".equals(r.q("include_token"));
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (Message m : found) {
            if (withToken) {
                list.addObject().put("timetoken", m.tt).set("message", m.payload);
            } else {
                list.add(m.payload);
            }
        }
        ArrayNode out = StubServer.JSON.createArrayNode().add(list);
        out.add(found.isEmpty() ? 0 : found.get(0).tt).add(found.isEmpty() ? 0 : found.get(found.size() - 1).tt);
        return reply(out);
    }

    private synchronized Reply subscribe(Set<String> channels, Set<String> groups, Req r) throws InterruptedException {
        long since = Long.parseLong(r.q("tt", "0"));
        if (since == 0) {
            return reply(envelope(timetoken(), StubServer.JSON.createArrayNode()));
        }
        String sub = r.path.split("/")[3];
        long deadline = System.currentTimeMillis() + HOLD_MS;
        while (true) {
            ArrayNode found = StubServer.JSON.createArrayNode();
            long newest = since;
            for (Message m : messages) {
                if (m.tt <= since) {
                    continue;
                }
                String match = channels.contains(m.channel) ? m.channel : null;
                for (String g : m.groups) {
                    if (match == null && groups.contains(g)) {
                        match = g;
                    }
                }
                if (match != null) {
                    ObjectNode o = found.addObject().put("a", "1").put("f", 0).put("k", sub)
                            .put("c", m.channel).put("b", match);
                    o.set("d", m.payload);
                    o.putObject("p").put("t", String.valueOf(m.tt)).put("r", 1);
                    newest = Math.max(newest, m.tt);
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (found.size() > 0 || left <= 0) {
                return reply(envelope(found.size() > 0 ? newest : Math.max(since, lastTt), found));
            }
            wait(left);
        }
    }

    private static ObjectNode envelope(long tt, ArrayNode found) {
        ObjectNode o = StubServer.JSON.createObjectNode();
        o.putObject("t").put("t", String.valueOf(tt)).put("r", 1);
        o.set("m", found);
        return o;
    }
}

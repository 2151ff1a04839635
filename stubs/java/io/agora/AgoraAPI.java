// Stand-in for Agora Signalling's AgoraAPI (its factory keeps the obfuscated name "a"): accounts
// log in, join channels, share channel attributes and invite each other within this process. Events
// go to the CallBack set with callbackSet, posted to the main thread, so a callback set right after
// login still gets onLoginSuccess.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All instances share the static online, members and attrs maps, guarded by the lock on online. As
 * a result, accounts signed in within one process see each other directly, unlike Agora, where
 * each client exchanges these events through Agora's servers.
 */
public class AgoraAPI {
    private static final int LOGIN_E_FAILED = 202;
    private static final int LOGIN_E_TOKENEXPIRED = 204;
    private static final int LOGOUT_E_USER = 101;
    private static final int LOGOUT_E_KICKED = 103;
    private static final int CHANNEL_E_NOT_LOGGED_IN = 1;
    private static final int INVITE_E_PEER_OFFLINE = 1;

    private static final Map<String, AgoraAPI> online = new HashMap<String, AgoraAPI>();
    private static final Map<String, List<AgoraAPI>> members = new HashMap<String, List<AgoraAPI>>();
    private static final Map<String, Map<String, String>> attrs = new HashMap<String, Map<String, String>>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAgoraAPI.CallBack callback;
    private String account;
    private int uid;
    private int background;

    private AgoraAPI() {
    }

    public static AgoraAPI a(Context context, String appId) {
        return new AgoraAPI();
    }

    public void callbackSet(NativeAgoraAPI.CallBack callback) {
        this.callback = callback;
    }

    private interface Event {
        void fire(NativeAgoraAPI.CallBack cb);
    }

    private void fire(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    event.fire(callback);
                }
            }
        });
    }

    public int isOnline() {
        synchronized (online) {
            return account != null ? 1 : 0;
        }
    }

    /** The token is "1:appId:expiresAtSeconds:sign"; an expired one is refused. */
    public void login(String appId, String account, String token, int uid, String deviceId) {
        // Only the token's field count and its expiry field are checked. The appId and sign inside
        // it, and the appId and deviceId arguments, are never compared, unlike Agora, whose server
        // verifies the token's signature before accepting a login.
        String[] parts = token == null ? new String[0] : token.split(":");
        final int error;
        if (account == null || account.length() == 0 || parts.length < 4) {
            error = LOGIN_E_FAILED;
        } else if (Long.parseLong(parts[2]) < System.currentTimeMillis() / 1000) {
            error = LOGIN_E_TOKENEXPIRED;
        } else {
            error = 0;
        }
        if (error != 0) {
            fire(new Event() {
                public void fire(NativeAgoraAPI.CallBack cb) {
                    cb.onLoginFailed(error);
                }
            });
            return;
        }
        final int myUid = uid != 0 ? uid : account.hashCode() & 0x7fffffff;
        synchronized (online) {
            AgoraAPI previous = online.put(account, this);
            if (previous != null && previous != this) {
                previous.dropSession();
                previous.fire(new Event() {
                    public void fire(NativeAgoraAPI.CallBack cb) {
                        cb.onLogout(LOGOUT_E_KICKED);
                    }
                });
            }
            this.account = account;
            this.uid = myUid;
        }
        fire(new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onLoginSuccess(myUid, 1);
            }
        });
    }

    private void dropSession() {
        synchronized (online) {
            if (account != null && online.get(account) == this) {
                online.remove(account);
            }
            for (List<AgoraAPI> list : members.values()) {
                list.remove(this);
            }
            account = null;
        }
    }

    public void logout() {
        if (isOnline() == 0) {
            return;
        }
        dropSession();
        fire(new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onLogout(LOGOUT_E_USER);
            }
        });
    }

    /** Joins the channel and then reports the attributes already set in it. */
    public void channelJoin(final String channel) {
        final Map<String, String> known;
        synchronized (online) {
            if (account == null) {
                fire(new Event() {
                    public void fire(NativeAgoraAPI.CallBack cb) {
                        cb.onChannelJoinFailed(channel, CHANNEL_E_NOT_LOGGED_IN);
                    }
                });
                return;
            }
            if (members.get(channel) == null) {
                members.put(channel, new ArrayList<AgoraAPI>());
            }
            if (!members.get(channel).contains(this)) {
                members.get(channel).add(this);
            }
            known = attrs.get(channel) == null ? new HashMap<String, String>() : new LinkedHashMap<String, String>(attrs.get(channel));
        }
        fire(new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onChannelJoined(channel);
                for (Map.Entry<String, String> e : known.entrySet()) {
                    cb.onChannelAttrUpdated(channel, e.getKey(), e.getValue(), "update");
                }
            }
        });
    }

    private void toMembers(String channel, Event event) {
        List<AgoraAPI> list;
        synchronized (online) {
            list = members.get(channel) == null ? new ArrayList<AgoraAPI>() : new ArrayList<AgoraAPI>(members.get(channel));
        }
        for (AgoraAPI member : list) {
            member.fire(event);
        }
    }

    public void channelSetAttr(final String channel, final String name, final String value) {
        synchronized (online) {
            if (attrs.get(channel) == null) {
                attrs.put(channel, new LinkedHashMap<String, String>());
            }
            attrs.get(channel).put(name, value);
        }
        toMembers(channel, new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onChannelAttrUpdated(channel, name, value, "update");
            }
        });
    }

    public void channelDelAttr(final String channel, final String name) {
        synchronized (online) {
            if (attrs.get(channel) == null || attrs.get(channel).remove(name) == null) {
                return;
            }
        }
        toMembers(channel, new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onChannelAttrUpdated(channel, name, "", "del");
            }
        });
    }

    private AgoraAPI peer(String peerAccount) {
        synchronized (online) {
            return online.get(peerAccount);
        }
    }

    public void channelInviteUser(final String channel, final String peerAccount, final int peerUid) {
        AgoraAPI peer = peer(peerAccount);
        final String me = account;
        final int myUid = uid;
        if (peer == null) {
            fire(new Event() {
                public void fire(NativeAgoraAPI.CallBack cb) {
                    cb.onInviteFailed(channel, peerAccount, peerUid, INVITE_E_PEER_OFFLINE);
                }
            });
            return;
        }
        peer.fire(new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onInviteReceived(channel, me, myUid);
            }
        });
        fire(new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onInviteReceivedByPeer(channel, peerAccount, peerUid);
            }
        });
    }

    public void channelInviteAccept(final String channel, String peerAccount, int peerUid) {
        AgoraAPI peer = peer(peerAccount);
        final String me = account;
        final int myUid = uid;
        if (peer != null) {
            peer.fire(new Event() {
                public void fire(NativeAgoraAPI.CallBack cb) {
                    cb.onInviteAcceptedByPeer(channel, me, myUid);
                }
            });
        }
    }

    public void channelInviteRefuse(final String channel, String peerAccount, int peerUid) {
        AgoraAPI peer = peer(peerAccount);
        final String me = account;
        final int myUid = uid;
        if (peer != null) {
            peer.fire(new Event() {
                public void fire(NativeAgoraAPI.CallBack cb) {
                    cb.onInviteRefusedByPeer(channel, me, myUid);
                }
            });
        }
    }

    public void channelInviteEnd(final String channel, final String peerAccount, final int peerUid) {
        AgoraAPI peer = peer(peerAccount);
        final String me = account;
        final int myUid = uid;
        if (peer != null) {
            peer.fire(new Event() {
                public void fire(NativeAgoraAPI.CallBack cb) {
                    cb.onInviteEndByPeer(channel, me, myUid);
                }
            });
        }
        fire(new Event() {
            public void fire(NativeAgoraAPI.CallBack cb) {
                cb.onInviteEndByMyself(channel, peerAccount, peerUid);
            }
        });
    }

    /** 1 while the app is in the background; the in-process link needs no keep-alive. */
    public void setBackground(int inBackground) {
        background = inBackground;
    }

    public void ping() {
    }
}

/*
 * Receives callbacks from the Xiaomi push SDK, logs each one and records the latest registration
 * id, topic and alias in instance fields that are read only for log output. onCommandResult and
 * onReceiveRegisterResult update those fields only when the result code is 0. Only a notification
 * click acts on the payload: handlePushContent parses the content as JSON, picks a target activity
 * by class name and starts it with a book id or page URL extra.
 */
package com.ralnelin.nxreader.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnelin.nxreader.activity.BookDetailActivity;
import com.ralnelin.nxreader.activity.WebViewActivity;
import com.ralnelin.nxreader.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送消息接收
 */
public class XMPushMessageReceiver extends PushMessageReceiver {
    /**
     * Set only by a successful register result and read only when logging.
     */
    private String mRegId;
    /**
     * Last topic seen, either from a message or from a successful subscribe or unsubscribe result.
     */
    private String mTopic;
    /**
     * Last alias seen, either from a message or from a successful set-alias or unset-alias result.
     */
    private String mAlias;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.log("XMPush", "onReceivePassThroughMessage is called. " + message.toString());
        // Topic wins: a message with both a topic and an alias updates only mTopic, and a message
        // with neither changes nothing.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

    }

    /**
     * Unlike the arrival and pass-through callbacks, this one opens a page from the message
     * content.
     */
    @Override//用户点击通知栏推送消息时调用
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.log("XMPush", "onNotificationMessageClicked is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        LogUtil.log("XMPush", "onNotificationMessageClicked is called" + " message.getContent():" + message.getContent());
        // The content must be a JSON object that names the target class; empty or malformed
        // content opens nothing.
        handlePushContent(context, message.getContent());
        
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.log("XMPush", "onNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.log("XMPush", "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The arguments list may be null or short. A missing entry becomes null, which string
        // concatenation prints as "null": for example, accept-time with one argument logs its
        // first value followed by null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // Result code 0 means the command succeeded. Any other code leaves the fields
            // unchanged and logs a failure.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "register_success";
            } else {
                log = "register_fail";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "set_alias_success" + mAlias;
            } else {
                log = "set_alias_fail" + message.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On success mAlias takes the alias that was just removed, not null.
                mAlias = cmdArg1;
                log = "unset_alias_success" + mAlias;
            } else {
                log = "unset_alias_fail" + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "set_account_success" + cmdArg1;
            } else {
                log = "set_account_fail" + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "unset_account_success" + cmdArg1;
            } else {
                log = "unset_account_fail" + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "subscribe_topic_success" + mTopic;
            } else {
                log = "subscribe_topic_fail" + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "unsubscribe_topic_success" + mTopic;
            } else {
                log = "unsubscribe_topic_fail" + message.getReason();
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "set_accept_time_success" + cmdArg1 + cmdArg2;
            } else {
                log = "set_accept_time_fail" + message.getReason();
            }
        } else {
            // Commands not matched above log only the SDK's reason.
            log = message.getReason();
        }
        LogUtil.log("XMPush", "onCommandResult is called mRegId. " + mRegId);
        LogUtil.log("XMPush", "onCommandResult is called End. " + log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.log("XMPush", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Same register handling as in onCommandResult; other commands only log the
                // reason.
                mRegId = cmdArg1;
                log = "register_success";
            } else {
                log = "register_fail";
            }
        } else {
            log = message.getReason();
        }
        LogUtil.log("XMPush", "onReceiveRegisterResult is called mRegId. " + mRegId);
        LogUtil.log("XMPush", "onReceiveRegisterResult is called End. " + log);
    }

    /**
     * 判断json对象中该字段的值是否为空
     */
    private boolean isJsonStringEmpty(JSONObject obj, String key) {
        // optString returns an empty string for a missing key, so an absent field counts as empty.
        String str = obj.optString(key);
        return TextUtils.isEmpty(str);
    }

    /**
     * 启动目标页或者跳转web页
     */
    private void handlePushContent(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                Intent target_intent = null;
                JSONObject obj = new JSONObject(content);
                // Expects a fully qualified name such as
                // com.ralnelin.nxreader.activity.BookDetailActivity. A missing key yields an empty
                // name, which Class.forName rejects with ClassNotFoundException.
                String target_class = obj.optString("EXTRA_XM_TARGET_CLASS").trim();
                Class<?> clazz = Class.forName(target_class);
                if(clazz!=null){
                    // Only two targets open: BookDetailActivity with a non-empty book id, and
                    // WebViewActivity with a non-empty URL. Any other class, or a blank field,
                    // leaves target_intent null. The values are trimmed and passed under the
                    // EXTRA_UMENG_ keys, not the EXTRA_XM_ keys they were read from.
                    if (clazz == BookDetailActivity.class && !isJsonStringEmpty(obj, "EXTRA_XM_BOOK_ID")) {
                        String book_id = obj.optString("EXTRA_XM_BOOK_ID");
                        book_id = book_id.trim();
                        target_intent = new Intent(context, clazz);
                        target_intent.putExtra("EXTRA_UMENG_BOOK_ID",book_id);
                    }else if (clazz == WebViewActivity.class && !isJsonStringEmpty(obj, "EXTRA_XM_PAGE_URL")) {
                        String url = obj.optString("EXTRA_XM_PAGE_URL");
                        url = url.trim();
                        target_intent = new Intent(context, clazz);
                        target_intent.putExtra("EXTRA_UMENG_PAGE_URL",url);
                    }
                    if (target_intent != null) {
                        // The context here is not an Activity, and starting an activity from such
                        // a context without NEW_TASK throws.
                        target_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(target_intent);
                    }
                }
            } catch (JSONException e) {
                // Bad JSON or an unknown class name is only printed, and nothing is started.
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Caches lists of tags, messages, contacts, departments, friends, FAQs and push data in
 * preferences, plus single questionnaire entries. Tags go into the "setting" file as a count plus
 * one name key and one fid key per index. The other lists are turned into JSON by GsonUtils and
 * stored under a fixed word followed by SharePreferenceManager.getUserId, giving each account its
 * own copy. The list readers return a new empty list instead of null. Contact, message,
 * friend-list, department and FAQ saves run inside Runnables passed to ThreadUtils.execute, while
 * friend edits and push-data changes read, modify and write back on the calling thread; message,
 * department and push-data saves post an UpdateMessageEvent on the default EventBus.
 */
package com.huawei.ihuaweiframe.jmessage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweiframe.jmessage.entity.Contact;
import com.huawei.ihuaweiframe.jmessage.entity.ZFriend;
import com.huawei.ihuaweimodel.jmessage.entity.Department;
import com.huawei.ihuaweimodel.jmessage.entity.Event;
import com.huawei.ihuaweimodel.jmessage.entity.ReplyMessage;
import com.huawei.ihuaweimodel.me.entity.FAQ;
import com.huawei.ihuaweimodel.me.entity.MyQuesitionEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SharePreferenceManagerBase {
    /**
     * isTop picks "tags" or "alltags". The count goes under key+"size", and each name and fid
     * under key+i and key+"fid"+i; two top tags give tagssize=2, tags0, tagsfid0, tags1 and
     * tagsfid1. Entries beyond a shorter new list stay in the file but are never read, because
     * gettags stops at the stored count.
     */
    public static void putTags(Context context,List<NewsClassEntity> topTags,Boolean isTop){
        SharedPreferences setting = context.getSharedPreferences("setting", 0);
        SharedPreferences.Editor editor = setting.edit();



        String key = "";
        if(isTop){
            key = "tags";
        }else{
            key = "alltags";
        }
        //保存数据条数
        editor.putInt(key + "size", topTags.size());

        for (int i = 0, j = topTags.size(); i < j; i++) {
            editor.remove(key + i);
            editor.putString(key + i, topTags.get(i).getName());
            editor.putString(key + "fid" + i, topTags.get(i).getFid());
        }
        // commit writes the whole batch synchronously, so the count and the entries become visible
        // together.
        editor.commit();
    }

    /**
     * Rebuilds the list index by index up to the stored count. With no count saved, size is 0 and
     * an empty list comes back, and a missing name or fid arrives as null inside its entity.
     */
    public static List<NewsClassEntity> gettags(Context context,Boolean isTop){
        List<NewsClassEntity> topTags = new ArrayList<NewsClassEntity>();

        SharedPreferences setting = context.getSharedPreferences("setting", 0);

        String tags = "";
        if(isTop){
            tags = "tags";
        }else{
            tags = "alltags";
        }
        int size = setting.getInt(tags + "size", 0);

        //读取保存数据文件
        for (int i = 0; i < size; i++) {
            topTags.add(i, new NewsClassEntity(setting.getString(tags + i, null),setting.getString(tags + "fid" + i, null)));
        }
        return topTags;
    }

    public static List<ReplyMessage> getMessagelistFormCache(Context context){
        // Reads the JSON that saveMessagelist wrote for the current user; when parsing yields
        // null, a fresh empty list is returned instead.
        String gsonStr = SharedPreferencesUtil.getString(context,"message"+ SharePreferenceManager.getUserId(context));
        List<ReplyMessage> list  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<List<ReplyMessage>>(){}.getType());
        if (list==null) {
            list = new ArrayList<ReplyMessage>();
        }
        return list;
    }

    public static List<Department> getDepartmentListFormCache(Context context,int flag){

        // flag 0 selects "XiaozhaoDepartmentlist" and any other value "ShezhaoDepartmentlist", the
        // same choice saveDepartmentList makes, so reader and writer meet only when given the same
        // flag.
        String gsonStr = SharedPreferencesUtil.getString(context,(flag== 0?"XiaozhaoDepartmentlist":"ShezhaoDepartmentlist")+ SharePreferenceManager.getUserId(context));
        List<Department> list  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<List<Department>>(){}.getType());
        if (list==null) {
            list = new ArrayList<Department>();
        }
        return list;
    }

    public static List<Contact> getContactlistFormCache(Context context){
        String gsonStr = SharedPreferencesUtil.getString(context,"contacts"+ SharePreferenceManager.getUserId(context));
        List<Contact> list  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<List<Contact>>(){}.getType());
        if (list==null) {
            list = new ArrayList<Contact>();
        }
        return list;
    }

    public static void saveContactlist(final Context context,final List<Contact> contacts){

        // The Runnable reads the list when it runs, so the caller should leave it unchanged until
        // the write is done.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(contacts);
                SharedPreferencesUtil.putString(context, "contacts"+ SharePreferenceManager.getUserId(context), gsonStr);
            }
        });
    }

    public static void saveMessagelist(final Context context,final List<ReplyMessage> oraganizationList){

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(oraganizationList);
                SharedPreferencesUtil.putString(context, "message"+ SharePreferenceManager.getUserId(context), gsonStr);
                // The event is posted only after the JSON is written, so a listener reacting to it
                // reads the new list.
                EventBus.getDefault().post(new Event.UpdateMessageEvent(9));
            }
        });
    }

    public static List<ZFriend> getZFriendlistFormCache(Context context){
        String gsonStr = SharedPreferencesUtil.getString(context,"zfriends"+ SharePreferenceManager.getUserId(context));
        List<ZFriend> list  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<List<ZFriend>>(){}.getType());
        if (list==null) {
            list = new ArrayList<ZFriend>();
        }
        return list;
    }

    public static void saveZFriendlist(final Context context,final List<ZFriend> contacts){

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(contacts);
                SharedPreferencesUtil.putString(context, "zfriends"+ SharePreferenceManager.getUserId(context), gsonStr);
            }
        });
    }

    public static void clearCacheMessageUnread(final List<ReplyMessage> list, final Context context){
        // Marks every entry read inside a task, changing the caller's own objects, then calls
        // saveMessagelist, which hands off a further task to write the list and post its event.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsReaded(true);
                }

                saveMessagelist(context, list);
            }
        });

    }

    /**
     * The save is written before returning, so an immediate read returns the new list.
     */
    public static void addZFriend(Context context,ZFriend zFriend) {
        List<ZFriend> list= getZFriendlistFormCache(context);
        list.add(zFriend);

        String gsonStr = GsonUtils.parseObjToString(list);
        SharedPreferencesUtil.putString(context, "zfriends"+ SharePreferenceManager.getUserId(context), gsonStr);
    }

    public static void deleteZFriend(Context context,ZFriend zFriend) {
        List<ZFriend> list= getZFriendlistFormCache(context);
        // Removes only the first friend whose W3 account is equal, compared with equals. With no
        // match, the unchanged list is written back.
        for (int x=0;x<list.size();x++){
            if (list.get(x).getW3Account().equals(zFriend.getW3Account())) {
                list.remove(x);
                break;
            }
        }

        String gsonStr = GsonUtils.parseObjToString(list);
        SharedPreferencesUtil.putString(context, "zfriends"+ SharePreferenceManager.getUserId(context), gsonStr);
    }

    public static void saveDepartmentList(final Context mContext, final List<Department> departments, final int flag) {
        // The key is chosen before the task is handed off; after writing, the task posts
        // UpdateMessageEvent 10.
        final String key = flag== 0? "XiaozhaoDepartmentlist": "ShezhaoDepartmentlist";
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(departments);
                SharedPreferencesUtil.putString(mContext, key+ SharePreferenceManager.getUserId(mContext), gsonStr);
                EventBus.getDefault().post(new Event.UpdateMessageEvent(10));
            }
        });
    }

    public static List<FAQ> getFAQlistFromCache(Context context){
        String gsonStr = SharedPreferencesUtil.getString(context,"faqs"+ SharePreferenceManager.getUserId(context));
        List<FAQ> list  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<List<FAQ>>(){}.getType());
        if (list==null) {
            list = new ArrayList<FAQ>();
        }
        return list;
    }

    public static void saveFAQlist(final Context context,final List<FAQ> contacts){

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(contacts);
                SharedPreferencesUtil.putString(context, "faqs"+ SharePreferenceManager.getUserId(context), gsonStr);
            }
        });
    }

    /**添加推送*/
    public static void addPushDataEntity(Context context,PushDataEntity pushDataEntity){
        List<PushDataEntity> list=getPushDataEntityList(context);
        list.add(pushDataEntity);
        // Sorting uses PushDataEntity's own ordering, so stored order, and the positions
        // deletePushData takes, follow that ordering rather than arrival order.
        Collections.sort(list);

        savePushDataEntitylist(context,list);
    }

    public static void updatePushData(Context context,String questId,String intervieweeId){
        List<PushDataEntity> list=getPushDataEntityList(context);
        // Marks as committed the first entry whose quest id and interviewee id both match, and
        // writes the list back even when nothing matched.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestId().equals(questId)&&list.get(i).getIntervieweeId().equals(intervieweeId)) {
                list.get(i).setIsCommit(true);
                break;
            }
        }
        savePushDataEntitylist(context,list);
    }

    public static void updatePushDataRead(Context context,PushDataEntity pushDataEntity){
        List<PushDataEntity> list=getPushDataEntityList(context);
        for (PushDataEntity data : list) {
            // Push time identifies the entry: only the first with an equal time is marked read.
            // updatePushFaceRead below performs the same steps.
            if (data.getPushTime().equals(pushDataEntity.getPushTime())) {
                data.setIsReaded(true);
                break;
            }
        }
        savePushDataEntitylist(context,list);
    }

    public static void updatePushFaceRead(Context context,PushDataEntity pushDataEntity){
        List<PushDataEntity> list=getPushDataEntityList(context);
        for (PushDataEntity data : list) {
            if (data.getPushTime().equals(pushDataEntity.getPushTime())) {
                data.setIsReaded(true);
                break;
            }
        }
        savePushDataEntitylist(context,list);
    }

    public static void deletePushData(Context context,int position){
        List<PushDataEntity> list=getPushDataEntityList(context);
        // position indexes the stored, sorted list and must lie between 0 and its size minus one.
        list.remove(position);
        savePushDataEntitylist(context,list);
    }

    public static void savePushDataEntitylist(final Context context,final List<PushDataEntity> contacts){
        // Runs on the calling thread and then posts UpdateMessageEvent 8. Each push-data change
        // above ends here, so each one posts exactly one event.
        String gsonStr = GsonUtils.parseObjToString(contacts);
        SharedPreferencesUtil.putString(context, "pushDataEntityList"+ SharePreferenceManager.getUserId(context), gsonStr);
        EventBus.getDefault().post(new Event.UpdateMessageEvent(8));
    }

    public static List<PushDataEntity> getPushDataEntityList(Context context){
        String gsonStr = SharedPreferencesUtil.getString(context,"pushDataEntityList"+ SharePreferenceManager.getUserId(context));
        List<PushDataEntity> list  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<List<PushDataEntity>>(){}.getType());
        if (list==null) {
            list = new ArrayList<PushDataEntity>();
        }
        return list;
    }
    /**存储问卷*/
    public static void addMySendQuestionEntity(Context context,String questId,MyQuesitionEntity myQuesitionEntity){
        String gsonStr = GsonUtils.parseObjToString(myQuesitionEntity);
        // The questionnaire is saved under the quest id alone, with no user id, so one quest id
        // shares a single entry across accounts and shares the key space with every other
        // preference key.
        SharedPreferencesUtil.putString(context, questId, gsonStr);
    }

    public static MyQuesitionEntity getMySendQuestionEntity(Context context,String questId){
        String gsonStr = SharedPreferencesUtil.getString(context,questId);
        // Unlike the list readers there is no fallback, so whatever GsonUtils returns, null
        // included, goes to the caller.
        MyQuesitionEntity mySendQuestionEntity  = GsonUtils.parseTObject(gsonStr, null, new TypeToken<MyQuesitionEntity>(){}.getType());
        return mySendQuestionEntity;
    }

    public static int getUnreadSystemNumber(Context context){
        List<PushDataEntity> list = getPushDataEntityList(context);
        int n = 0;
        // Counts push entries not yet marked read; an empty cache gives 0.
        for (PushDataEntity data:list) {
            if (!data.isReaded()) {
                n ++;
            }
        }
        return n;
    }
}

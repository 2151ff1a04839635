/*
 * Exercises annotation-driven view binding in two ways. BaseActivity.setContentView must fill
 * @ViewInject fields and wire @OnClick methods on the activity itself, and IOCUtils.inject must
 * wire @OnItemClick on any holder object for the views under a given root. The first test builds a
 * small activity from the intent-item layout; the second builds a ListView by hand inside a
 * FrameLayout. In both, the test fires the click and checks that the annotated method recorded it.
 */
package com.huawei.ihuaweibase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweibase.view.annotation.event.OnItemClick;
import com.huawei.ihuaweiframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BaseActivity.setContentView injects @ViewInject fields and binds @OnClick; inject(handler, root) binds @OnItemClick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IOCUtilsTest {

    public static class IntentItemActivity extends BaseActivity {
        /**
         * Being private, this field can only be set by reflection; onCreate dereferences it, so a
         * missed injection fails setup with a NullPointerException.
         */
        @ViewInject(R.id.tv_me_intent_orient_item_category)
        private TextView category;
        @ViewInject(R.id.cb_me_intent_orient_item_orient)
        CheckBox orient;
        /**
         * Written by onClick so the test can see which view the click reached.
         */
        View clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injection happens inside setContentView, so the annotated fields are usable on the
            // very next line.
            setContentView(R.layout.me_intent_orien_item);
            category.setText("研发");
        }

        @OnClick({R.id.tv_me_intent_orient_item_category, R.id.cb_me_intent_orient_item_orient})
        public void onClick(View view) {
            clicked = view;
        }
    }

    public static class ListHolder {
        /**
         * -1 means no item click has arrived yet, since real positions start at 0.
         */
        int position = -1;

        @OnItemClick(android.R.id.list)
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            this.position = position;
        }
    }

    @Test
    public void screenFieldsAreInjectedAndClicksReachTheMethod() {
        IntentItemActivity activity = Robolectric.buildActivity(IntentItemActivity.class).setup().get();
        assertNotNull(activity.orient);
        assertEquals("研发", ((TextView) activity.findViewById(R.id.tv_me_intent_orient_item_category)).getText().toString());

        activity.orient.performClick();
        assertSame(activity.orient, activity.clicked);
    }

    @Test
    public void itemClicksReachTheMethod() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ListView list = new ListView(activity);
        // The list must carry the id named in ListHolder's @OnItemClick so that the binding can
        // find it under root.
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list);
        ListHolder holder = new ListHolder();

        IOCUtils.inject(holder, root);
        // Position 1 is the second item, "b"; there are no header rows, so the holder should
        // record 1.
        list.performItemClick(null, 1, 1);
        assertEquals(1, holder.position);
    }
}

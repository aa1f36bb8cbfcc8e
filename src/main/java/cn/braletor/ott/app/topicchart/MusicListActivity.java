/*
 * Activity that inflates the music list layout on creation and then calls initViews and initData,
 * both of which have empty bodies.
 */
package cn.braletor.ott.app.topicchart;

import android.os.Bundle;

import cn.braletor.ott.lib.base.BaseActivity;

public class MusicListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_list_activity_layout);
        initViews();
        initData();
    }

    private void initViews() {
    }

    private void initData() {
    }
}

/*
 * User tab that swaps between a login form and a user-info panel, depending on whether UserManager
 * holds a stored user. refreshView picks the panel. It runs after the view is built, on every
 * resume so a login or logout made elsewhere shows up, and after each login attempt finishes. The
 * login button starts a LoginTask with the typed credentials, while the other two rows open their
 * activities.
 */
package com.ralnelin.nxreader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.activity.AuthorHomeActivity;
import com.ralnelin.nxreader.activity.HelpActivity;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.logic.LoginTask;
import com.ralnelin.nxreader.util.AppUtil;

/**
 * 用户页：未登录时显示登录表单，已登录时显示用户名、作者中心和帮助入口
 */
public class FragmentUser extends Fragment implements View.OnClickListener {
    private View layoutLogin;
    private View layoutUserInfo;
    private EditText et_UserName;
    private EditText et_Password;
    private TextView tv_UserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        layoutLogin = view.findViewById(R.id.layout_Login);
        layoutUserInfo = view.findViewById(R.id.layout_UserInfo);
        et_UserName = view.findViewById(R.id.et_UserName);
        et_Password = view.findViewById(R.id.et_Password);
        tv_UserName = view.findViewById(R.id.tv_UserName);
        view.findViewById(R.id.btn_Login).setOnClickListener(this);
        view.findViewById(R.id.layout_AuthorCentre).setOnClickListener(this);
        view.findViewById(R.id.layout_Help).setOnClickListener(this);
        refreshView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views and dispatches on the view id.
        switch (v.getId()) {
            case R.id.btn_Login:
                login();
                break;
            case R.id.layout_AuthorCentre:
                AppUtil.startActivity(getContext(), AuthorHomeActivity.class);
                break;
            case R.id.layout_Help:
                AppUtil.startActivity(getContext(), HelpActivity.class);
                break;
        }
    }

    private void login() {
        // Only the user name is trimmed; the password is passed exactly as typed, so leading or
        // trailing spaces stay part of it.
        String userName = et_UserName.getText().toString().trim();
        String password = et_Password.getText().toString();
        // encryptId is null and silent is false here, so no encryptId is sent and a failed login
        // shows a toast.
        new LoginTask(getActivity(), getContext(), userName, password, null, false) {
            @Override
            protected void onPostExecute(User user) {
                // super saves the user on success before refreshView reads it back, so this order
                // matters.
                super.onPostExecute(user);
                refreshView();
            }
        }.d();
    }

    /**
     * 按登录状态切换登录表单与用户信息
     */
    private void refreshView() {
        // 页面已离开时不再刷新
        if (!isAdded() || layoutLogin == null) {
            return;
        }
        if (UserManager.isLogin(getContext())) {
            layoutLogin.setVisibility(View.GONE);
            layoutUserInfo.setVisibility(View.VISIBLE);
            // isLogin has just confirmed a stored user, so getUser is expected to return non-null
            // here.
            tv_UserName.setText(UserManager.getUser(getContext()).userName);
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutUserInfo.setVisibility(View.GONE);
        }
    }
}

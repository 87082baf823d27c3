package com.ralnelin.nxreader.logic;

import com.ralnelin.nxreader.R;
import com.minggo.pluto.logic.LogicParam;

/**
 * Each nested class pairs an endpoint path (URL) with an int id (WHAT). A few also carry a cache
 * key.
 */
public class MyParam extends LogicParam {

    // 热门圈子列表
    public final class TopicListParam {
        /**
         * Like most params here, this is a path with no host. Only ServerUrlParam and LoginParam
         * prefix DOMAIN themselves.
         */
        public static final String URL = "Topic/topicList";
        public static final int WHAT = R.id.w_TopicList;
    }

    /**
     * 评论我的
     *
     * @see #URL
     * @see #WHAT
     */
    public final class CommentReplyNoticeParam {
        public static final String URL = "Notice/commentReplyList";
        public static final int WHAT = R.id.w_CommentReplyNotice;
    }

    /**
     * 我的消息
     *
     * @see #URL
     * @see #WHAT
     */
    public final class MessageNoticeParam {
        public static final String URL = "Notice/messageList";
        public static final int WHAT = R.id.w_MessageNotice;
    }

    /**
     * 红点
     *
     * @see #URL
     * @see #WHAT
     */
    public final class RedPointParam {
        public static final String URL = "User/redpoint";
        public static final int WHAT = R.id.w_RedPoint;
    }

    /**
     * 系统消息
     *
     * @see #URL
     * @see #WHAT
     */
    public final class SystemMessageNoticeParam {
        public static final String URL = "Notice/systemNoticeList";
        public static final int WHAT = R.id.w_SystemMessageNotice;
    }

    /**
     * 广场通知列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class SquareNoticeParam {
        public static final String URL = "Topic/square_notice";
        public static final int WHAT = R.id.w_SquareNotice;
    }

    /**
     * 广场置顶评论列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class SquareTopCommentParam {
        public static final String URL = "Topic/square_topComment";
        public static final int WHAT = R.id.w_SquareTopComment;
    }

    /**
     * 广场评论列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class SquareCommentParam {
        public static final String URL = "Topic/square_comment";
        public static final int WHAT = R.id.w_SquareComment;
    }

    /**
     * 检查作品名是否可以用
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWorksNameCheckParam {
        public static final String URL = "AuthorBook/checkBookName";
        public static final int WHAT = R.id.w_AuthorWorksNameCheck;
    }

    /**
     * 作者稿费列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorMoneyListParam {
        public static final String URL = "AuthorBook/getBookPay";
        public static final int WHAT = R.id.w_AuthorMoneyList;
    }

    public final class AuthorMsgListParam {
        public static final String URL = "AuthorBook/messageList";
        public static final int WHAT = R.id.w_AuthorMsgList;
    }

    /**
     * 作者申请签约
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorApplySignParam {
        public static final String URL = "AuthorBook/applyContract";
        public static final int WHAT = R.id.w_AuthorApplySign;
    }

    /**
     * 删除草稿
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorDelMenuDraftParam {
        public static final String URL = "AuthorBook/delMenuDraft";
        public static final int WHAT = R.id.w_AuthorDelMenuDraft;
    }

    /**
     * 作者正文摘要
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorMenuContentParam {
        public static final String URL = "AuthorBook/menuContent";
        public static final int WHAT = R.id.w_AuthorMenuContent;
    }

    /**
     * 作者全部草稿内容
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorDraftMenuAllListParam {
        public static final String URL = "AuthorBook/menuDraftAll";
        public static final int WHAT = R.id.w_AuthorDraftMenuAllList;
    }

    /**
     * 作者正文列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorMenuListParam {
        public static final String URL = "AuthorBook/menuList";
        public static final int WHAT = R.id.w_AuthorMenuList;
    }

    /**
     * 作者草稿列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorDraftMenuListParam {
        public static final String URL = "AuthorBook/menuDraftList";
        public static final int WHAT = R.id.w_AuthorDraftMenuList;

    }

    /**
     * 作者新建草稿
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWriteCreateDraftMenuParam {
        public static final String URL = "AuthorBook/addMenudraft";
        public static final int WHAT = R.id.w_AuthorWriteCreateDraftMenu;
    }

    /**
     * 作者发布草稿
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWritePublishDraftMenuParam {
        public static final String URL = "AuthorBook/addMenu";
        public static final int WHAT = R.id.w_AuthorWritePublishDraftMenu;
    }

    /**
     * 作者修改已发布正文
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWriteUpdateMenuParam {
        public static final String URL = "AuthorBook/editMenu";
        public static final int WHAT = R.id.w_AuthorWriteUpdateMenu;
    }

    /**
     * 保存草稿并退出
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWriteExitUpdateDraftMenuParam {
        /**
         * Uses the same path as AuthorWriteUpdateDraftMenuParam. Keep the two WHAT values
         * different so the two calls stay distinguishable.
         */
        public static final String URL = "AuthorBook/editMenudraft";
        public static final int WHAT = R.id.w_AuthorWriteExitUpdateDraftMenu;
    }

    /**
     * 作者修改草稿
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWriteUpdateDraftMenuParam {
        /**
         * Same path as AuthorWriteExitUpdateDraftMenuParam. Only WHAT tells these two requests
         * apart.
         */
        public static final String URL = "AuthorBook/editMenudraft";
        public static final int WHAT = R.id.w_AuthorWriteUpdateDraftMenu;
    }

    /**
     * 获取作品信息
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWorksDetailParam {
        public static final String URL = "AuthorBook/bookInfo";
        public static final int WHAT = R.id.w_AuthorWorksDetail;
    }

    /**
     * 获取作者轮播图
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorHomeBannerParam {
        public static final String URL = "AuthorBook/bookListBanner";
        public static final int WHAT = R.id.w_AuthorHomeBanner;
    }

    /**
     * 获取作者首页提醒
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorHomeNoticeParam {
        public static final String URL = "AuthorBook/bookListNotice";
        public static final int WHAT = R.id.w_AuthorHomeNotice;
    }

    /**
     * 获取作者作品列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorBookListParam {
        public static final String URL = "AuthorBook/bookList";
        public static final int WHAT = R.id.w_AuthorBookList;
    }

    /**
     * 添加作品
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorAddBookParam {
        public static final String URL = "AuthorBook/addBook";
        public static final int WHAT = R.id.w_AuthorAddBook;
    }

    /**
     * 获取加入作者平台信息
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorWorksJoinParam {
        public static final String URL = "AuthorBook/joinInfo";
        public static final int WHAT = R.id.w_AuthorWorksJoin;
    }

    /**
     * 获取作品标签
     *
     * @see #URL
     * @see #CACHE_KEY
     * @see #WHAT
     */
    public final class AuthorWorksTagParam {
        public static final String URL = "AuthorBook/tagsList";
        /**
         * Cache keys are plain strings. Keep each one unique among the params here so two requests
         * never share a cached entry.
         */
        public static final String CACHE_KEY = "AuthorWorksTag";
        public static final int WHAT = R.id.w_AuthorWorksTag;
    }

    /**
     * 获取作品类型
     *
     * @see #URL
     * @see #CACHE_KEY
     * @see #WHAT
     */
    public final class AuthorWorksCategoryParam {
        public static final String URL = "AuthorBook/typeList";
        public static final String CACHE_KEY = "AuthorWorksCategory";
        public static final int WHAT = R.id.w_AuthorWorksCategory;
    }

    /**
     * 作者加群参数
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorAddParam {
        public static final String URL = "AuthorBook/authorAdd";
        public static final int WHAT = R.id.w_AuthorAdd;
    }

    /**
     * 圈子通知
     *
     * @see #URL
     * @see #WHAT
     */
    public final class CommunityNoticeParam {
        public static final String URL = "Topic/notice";
        /**
         * This WHAT is a literal int rather than an R.id value, as are 10000, 10001 and 10003.
         * Keep these literals distinct from one another.
         */
        public static final int WHAT = 10002;
    }

    /**
     * 我关注的帖子列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class UserAttentionParam {
        public static final String URL = "Topic/collectList";
        public static final int WHAT = 10003;
    }

    /**
     * 书籍完本推荐
     *
     * @see #URL
     * @see #WHAT
     */
    public final class BookEndRecommendParam {
        public static final String URL = "Book/bookEndRecommend";
        public static final int WHAT = R.id.w_BookEndRecommend;
    }


    /**
     * 修改作品信息
     *
     * @see #URL
     * @see #WHAT
     */
    public final class AuthorEditBookParam {
        public static final String URL = "AuthorBook/editBook";
        public static final int WHAT = R.id.w_AuthorEditBook;
    }

    /**
     * 帮助列表
     *
     * @see #URL
     * @see #WHAT
     */
    public final class HelpListParam {
        public static final String URL = "Help/helpList";
        public static final int WHAT = R.id.w_HelpList;
    }

    /**
     * 检查应用更新
     *
     * @see #URL
     * @see #WHAT
     */
    public final class UpdateAppParam {
        public static final String URL = "App/checkUpdate";
        public static final int WHAT = R.id.w_UpdateApp;
    }

    /**
     * 收藏书籍更新数
     *
     * @see #URL
     * @see #WHAT
     */
    public final class BookCollectUpdateParam {
        public static final String URL = "Book/collectUpdateCount";
        public static final int WHAT = R.id.w_BookCollectUpdate;
    }

    /**
     * 书架精选浮层
     *
     * @see #URL
     * @see #WHAT
     */
    public final class CollectFeatureFloatParam {
        public static final String URL = "Book/collectFeatureFloat";
        public static final int WHAT = R.id.w_CollectFeatureFloat;
    }

    /**
     * 退出对话框精选
     *
     * @see #URL
     * @see #CACHE_KEY
     * @see #WHAT
     */
    public final class ExitFeaturedParam {
        public static final String URL = "Book/exitFeatured";
        public static final String CACHE_KEY = "exit_featured";
        public static final int WHAT = R.id.w_ExitFeatured;
    }

    /**
     * 服务器地址变更
     *
     * @see #URL
     * @see #WHAT
     * @see #CACHEKEY
     */
    public final class ServerUrlParam {
        /**
         * DOMAIN is a compile-time constant, so the compiler folds this concatenation. It works
         * even though DOMAIN is declared further down.
         */
        public static final String URL = DOMAIN + "ApiBus/getURLCommon.action";
        public static final int WHAT = 10001;
        /**
         * This field is spelled CACHEKEY here and in LoginParam, but CACHE_KEY in the author
         * params. Callers must use the name each class actually declares.
         */
        public static final String CACHEKEY = "server_url";
    }

    /**
     * 登录参数
     *
     * @see #URL
     * @see #WHAT
     * @see #CACHEKEY
     */
    public final class LoginParam {
        /**
         * An absolute URL, unlike the host-less paths of the other params.
         */
        public static final String URL = DOMAIN + "charmword/loginUser.action";
        public static final int WHAT = 10000;
        public static final String CACHEKEY = "user_info";
    }

    /**
     * Only ServerUrlParam and LoginParam prepend this. The paths joined to it start without a
     * slash, so it must keep its trailing one.
     */
    public static final String DOMAIN = "http://books.example/";
}

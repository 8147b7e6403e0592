/*
 * Holds one forum response: a banner string, a list of posts, a list of replies, a single post
 * detail, a message and an integer code. One Postlist type serves all three post slots. Fields are
 * public and can be assigned directly. Most String getters turn null into an empty string, while
 * the list and object getters return whatever is stored, including null.
 */
package com.galvono.bean;

import java.util.ArrayList;

public class ForumBean {
	public String banner;
	public ArrayList<Postlist> postList;
	public ArrayList<Postlist> reply;
	public Postlist postDetail;
	public String msg;
	/**
	 * Primitive int, so it reads 0 when never assigned.
	 */
	public int code;
	
	public String getBanner(){
		return  banner == null ? "" : banner;
	}
	/**
	 * Returns the stored list itself, so callers must handle null, and any change they make to the
	 * list is visible through this bean.
	 */
	public ArrayList<Postlist> getReply(){
		return reply;
	}
	public ArrayList<Postlist> getPostlist() {
		return postList;
	}
	
	public Postlist getPostDetail(){
		return postDetail;
	}
	public String getMsg(){
		return  msg == null ? "" : msg;
	}
	
	public int getCode(){
		return code;
	}
	/**
	 * One post or reply, whose louceng list holds nested items that carry only a nickname and
	 * content.
	 */
	public static class Postlist {
		public String id;
		public String nickname;
		public String post_id;
		public String parent_id;
		public String is_hot;
		public String chazhi;
		public String head_pic;
		public String is_essence;
		public ArrayList<Louceng> louceng;
		public String url;
		public String addtime;
		public String title;
		public String content;
		public String examine_num;
		public String like_num;
		public String is_like;
		public String cont_reply;
		/**
		 * This is the only setter in the class; every other field is written directly.
		 */
		public void setIs_like(String is_like){
			this.is_like = is_like;
		}
		public String getIs_like(){
			return is_like == null ? "" : is_like;
		}
		public ArrayList<Louceng> getLouceng(){
			return louceng;
		}
		public String getId(){
			return id == null ? "" : id;
		}
		public String getNickname(){
			return nickname == null ? "" : nickname ;
		}

	
		public String getParent_id(){
			return parent_id == null ? "" : parent_id;
		}
		public String getPost_id(){
			return post_id == null ? "" : post_id;
		}
		public String getIs_hot(){
			return is_hot == null ? ""  : is_hot;
		}
		public String getChazhi(){
			return chazhi == null ? "" : chazhi;
		}
		/**
		 * Reads the same nickname as getNickname, but when nickname is null it returns a fixed
		 * non-empty label instead of "".
		 */
		public String getUser_name(){
			return nickname == null ? "匿名用户" : nickname;
		}
		public String getHead_pic(){
			return  head_pic == null ? "" : head_pic;
		}
		public String getIs_essence(){
			return  is_essence == null ? "" : is_essence ;
		}
		/**
		 * Unlike its neighbours, this returns url unchanged, so a null url is passed through.
		 */
		public String getUrl(){
			return  url ;
		}
		public String getAddtime(){
			return  addtime == null ? "" : addtime;
		}
		public String getTitle(){
			return title == null ? "" : title;
		}
		public String getContent(){
			return  content == null ? "" : content;
		}
		public String getExamine_num(){
			return examine_num == null ? "" : examine_num;
		}
		public String getLike_num(){
			return like_num == null ? "" : like_num;
		}
		public String getCont_reply(){
			return cont_reply == null ? "" : cont_reply;
		}
	}
	public static class Louceng {
		public String nickname;
		public String content;
		public String getNickname(){
			return nickname == null ? "" : nickname;
		}
		public String getContent(){
			return content == null ? "" : content;
		}
	}
}

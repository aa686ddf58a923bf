// Stand-in for the Facebook SDK's share.Sharer.
package com.facebook.share;

public interface Sharer {
    class Result {
        public Result(String postId) {
        }
    }
}

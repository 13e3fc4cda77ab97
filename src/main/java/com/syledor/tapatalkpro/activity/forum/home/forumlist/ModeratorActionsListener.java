/*
 * Declares no methods, so implementing it adds no behaviour of its own.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

public interface ModeratorActionsListener {
}

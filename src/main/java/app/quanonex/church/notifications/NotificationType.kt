package app.quanonex.church.notifications

enum class NotificationType {
    USER_REGISTERED,
    USER_APPROVED,
    USER_ADDED_TO_GROUP,
    USER_REQUESTED_ACCESS_TO_GROUP,
    USER_ACCESS_GRANTED_TO_GROUP,
    USER_ACCESS_DENIED_TO_GROUP,
    POST_PLACED_IN_GROUP,
    COMMENT_ON_POST,
    POST_LIKED,
}

/**
 * The type whose name matches ignoring case, or null for an unknown identifier.
 */
fun String.toNotificationType(): NotificationType? =
    NotificationType.values().firstOrNull { it.name.equals(this, ignoreCase = true) }

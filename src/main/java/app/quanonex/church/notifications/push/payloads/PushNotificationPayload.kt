package app.quanonex.church.notifications.push.payloads

/**
 * What a push message carries in its "payload" entry, posted as a sticky event once shown.
 */
sealed interface PushNotificationPayload

data class UserRegisteredNotificationPayload(val userName: String) : PushNotificationPayload

class UserApprovedNotificationPayload : PushNotificationPayload

data class UserAddedToGroupNotificationPayload(val groupName: String) : PushNotificationPayload

data class UserRequestedAccessToGroupPayload(val userName: String, val groupName: String) : PushNotificationPayload

data class UserAccessGrantedToGroupNotificationPayload(val groupName: String) : PushNotificationPayload

data class UserAccessDeniedToGroupNotificationPayload(val groupName: String) : PushNotificationPayload

data class PostPlacedInGroupNotificationPayload(val userName: String, val groupName: String) : PushNotificationPayload

data class CommentOnPostNotificationPayload(val userName: String) : PushNotificationPayload

data class LikeOnPostNotificationPayload(val userName: String) : PushNotificationPayload

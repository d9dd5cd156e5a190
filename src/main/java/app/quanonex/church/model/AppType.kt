/*
 * Lists the kinds of community the app can serve and maps each kind to its own strings and
 * drawables through extension functions. Most mappings single out JEWISH, and sometimes CATHOLIC
 * or ORGANIZATION, and send every other kind to a shared resource through an else branch.
 * userListNameResId names every constant explicitly, so a new constant must be added there before
 * it compiles, while the else branches quietly give a new constant the default resource.
 */
package app.quanonex.church.model

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import app.quanonex.church.R

enum class AppType {
    CHURCH,
    CATHOLIC,
    JEWISH,
    ORGANIZATION,
}

/**
 * ORGANIZATION gets its own message; every other type fills a shared template with the group name
 * and the word from wordUsedForChurch, so CATHOLIC, for example, inserts the church_catholic text.
 */
fun AppType.firstPostInHomeGroupMessage(context: Context, groupName: String): String {
    return when (this) {
        AppType.ORGANIZATION -> context.getString(R.string.first_post_in_home_group_message_for_organization, groupName)
        else -> context.getString(R.string.first_post_in_home_group_message_app_type_specific, groupName, this.wordUsedForChurch(context.resources))
    }
}

val AppType.myChurchIconResId: Int
    @DrawableRes
    get() = when (this) {
        AppType.JEWISH -> R.drawable.selector_navigation_item_my_synagogue
        else -> R.drawable.selector_navigation_item_my_church
    }

val AppType.notificationIconResId: Int
    @DrawableRes
    get() = when (this) {
        AppType.JEWISH -> R.drawable.ic_notification_jewish
        else -> R.drawable.ic_notification
    }

fun AppType.givingName(context: Context): String {
    @StringRes
    val stringResId: Int = when (this) {
        AppType.JEWISH ->  R.string.page_giving_jewish
        else -> R.string.page_giving
    }

    return context.getString(stringResId)
}

fun AppType.userListNameResId() = when (this) {
    AppType.JEWISH -> R.string.page_church_member_list_jewish
    AppType.CHURCH -> R.string.page_church_member_list
    AppType.CATHOLIC -> R.string.page_church_member_list_catholic
    AppType.ORGANIZATION -> R.string.page_church_member_list_organization
}

fun AppType.wordUsedForChurch(resources: Resources): String {
    @StringRes
    val stringResId: Int = when (this) {
        AppType.JEWISH ->  R.string.church_jewish

        AppType.CATHOLIC -> R.string.church_catholic

        AppType.ORGANIZATION ->  R.string.church_organisation

        else -> R.string.church_protestant
    }

    return resources.getString(stringResId)
}

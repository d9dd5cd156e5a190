package app.quanonex.church.common.extension.eventbus

import org.greenrobot.eventbus.EventBus

fun postStickyEvent(payload: Any) {
    EventBus.getDefault().postSticky(payload)
}

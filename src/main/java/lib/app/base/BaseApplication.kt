package lib.app.base

import android.app.Application

/**
 * The app's Application base class, also imported as app.base.BaseApplication,
 * app.core.helper.BaseApplication and ixbezo.cucumbering.helper.SmartApplication.
 */
open class BaseApplication : Application()

package com.jaltenor.videostatus.service

import f.d.f_2

/**
 * Empty f_2 implementation; a() has no effect when it is invoked.
 */
class NoOpStartListener: f_2 {
    override fun a() {}
}

package com.garlatia.toutiao.route

/** Rewards go to a signed-in user: the same check as LoginInterceptor. */
class RewardVideoInterceptor : LoginInterceptor()

package com.samsung.solution.app.base.central.localapi.rbta;

public class RbtaExceptionFactory {
}

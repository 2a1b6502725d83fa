package com.obdalio.gzj.gzj.controller;

/**
 * Only the type is needed: ui/WebVideoView declares a field of it and never uses it.
 */
public class MyController {
}

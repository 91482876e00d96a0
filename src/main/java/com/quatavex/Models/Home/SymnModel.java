package com.quatavex.Models.Home;

/** A symn item of the home screen: the same fields as a popular item. */
public class SymnModel extends PopularModel {
}

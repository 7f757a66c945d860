package com.zensavo.modrecipes.widget.cookingwheel.cooking;

public class CookingWheelView {
}

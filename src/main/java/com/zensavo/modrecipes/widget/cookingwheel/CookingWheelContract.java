package com.zensavo.modrecipes.widget.cookingwheel;

public interface CookingWheelContract {
}

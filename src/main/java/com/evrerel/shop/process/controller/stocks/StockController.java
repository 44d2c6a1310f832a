/*
 * Renders the stock control main page: a request to mainHtml puts a fixed "key" attribute into the
 * model and returns the stockcontrol/main view.
 */
package com.evrerel.shop.process.controller.stocks;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class StockController {

    @RequestMapping("mainHtml")
    public String mainHtml(Model model) {
        model.addAttribute("key", "aaaaaaaa");
        return "stockcontrol/main";
    }

}

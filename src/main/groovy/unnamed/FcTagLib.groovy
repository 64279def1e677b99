package unnamed

/*
 * Form controls for the activity page: help icons, date pickers, selects, and the one-word ids of
 * outputs. Tags return their markup, which the page prints.
 */
class FcTagLib {
    static namespace = 'fc'
    static returnObjectForTags = ['iconHelp', 'datePicker', 'select', 'toSingleWord']

    static String attributes(Map attrs) {
        attrs.collect { k, v -> " ${k}=\"${v.toString().encodeAsHTML()}\"" }.join()
    }

    Closure iconHelp = { attrs, body ->
        "<a href=\"#\" class=\"helphover\" title=\"${attrs.title.encodeAsHTML()}\" data-content=\"${body().toString().encodeAsHTML()}\"><i class=\"icon-question-sign\"></i></a>"
    }

    Closure datePicker = { attrs ->
        String name = attrs.remove('name')
        "<input type=\"text\" name=\"${name}\" id=\"${name}\" data-bind=\"datepicker:${attrs.remove('targetField')}\"${attributes(attrs)}/>"
    }

    Closure select = { attrs -> "<select${attributes(attrs)}></select>" }

    // "Site 2 (visit)" gives "Site2Visit"; a leading digit is prefixed with '_' to stay a valid name.
    Closure toSingleWord = { attrs ->
        String word = attrs.name.toString().split(/[^A-Za-z0-9]+/)*.capitalize().join()
        word ==~ /\d.*/ ? "_${word}" : word
    }
}

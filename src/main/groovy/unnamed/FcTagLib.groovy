package unnamed

// Form controls for the activity page; tags return their markup.
class FcTagLib {
    static namespace = 'fc'
    static returnObjectForTags = ['iconHelp', 'datePicker', 'select', 'toSingleWord']

    static String attributes(Map attrs) { attrs.collect { k, v -> " ${k}=\"${v.toString().encodeAsHTML()}\"" }.join() }

    Closure iconHelp = { attrs, body -> "<a href=\"#\" class=\"helphover\"${attributes(title: attrs.title, 'data-content': body())}>?</a>" }

    Closure datePicker = { attrs ->
        "<input name=\"${attrs.name}\" id=\"${attrs.remove('name')}\" data-bind=\"datepicker:${attrs.remove('targetField')}\"${attributes(attrs)}/>"
    }

    Closure select = { attrs -> "<select${attributes(attrs)}></select>" }

    // "2 Site visits" gives "_2SiteVisits": a leading digit gets '_' to stay a valid name.
    Closure toSingleWord = { attrs ->
        String word = attrs.name.toString().split(/[^A-Za-z0-9]+/)*.capitalize().join()
        word ==~ /\d.*/ ? "_${word}" : word
    }
}

/*
 * Holds three fixed string arrays of short promotional text: captions, profile bios and app
 * descriptions. They are exposed as public static fields, so any class can read or reassign them
 * without an instance, and nothing here selects among them. Callers index into them directly, so
 * they must stay within each array's length.
 */
package com.fennefen.shortvideo.CodeByMe.Activity;

public class Array {

    /**
     * Holds 14 entries, indices 0 to 13. One source line carries two elements, so counting lines
     * gives 13. The entry starting " know" keeps its leading space.
     */
    public static String[] disarray = {
            "प्रिया बापट आणि सई ताम्हणकर यांचा झक्कास फोटो",
            "Follow Me to keep supporting their hard work.",
            "Imperfection is beauty, madness is genius and it’s better to be absolutely ridiculous than absolutely boring.",
            "Beauty & Food blogger Love to travel Always Confident Good vibes only",
            "Be good to your skin. You'll wear it every day for the rest of your life.",
            "Every next level of your life will demand a different you",
            "Be your own kind of Beautiful",
            "We live in a wonderful world that is full of beauty",
            "I hope you all love this song.",
            "Let this Sunday be a rainbow for the entire upcoming week.",
            "Dance from your heart and let your passion shine through.",
            "Always in a mood of getting dressed up", " know looks aren’t everything but I have them, just in case.",
            "Just a random Video to bless your feed"
    };

    /**
     * Holds 11 entries, indices 0 to 10.
     */
    public static String[] bio = {"My story will inspire you so be sure to hit that follow button",
            "Follow me to get a behind the scenes look at my life",
            "Follow along to witness history in the making",
            "Light travels faster than sound. That’s why people appear bright until they speak",
            "Time is precious. Waste it wisely. ! Hey, are you reading my bio again",
            "I always learn from the mistakes of others who took my advice.",
            "I always wear black glasses to show people that I am blind because of it I got huge appreciations.",
            "I am cool, dressing like Pro, smart, intelligent, handsome but some funny.",
            "I thought my life was air-free, until I bought a bag of chips.",
            "When I get less likes on my video then my friend that day is really harmful for me.",
            "Kind of a good Samaritan, terrible athlete, but extremely blessed in the napping skills department."};


    /**
     * Holds 14 entries, indices 0 to 13. Several entries keep leading or trailing spaces, so any
     * display of them shows that padding unless the caller trims it.
     */
    public static String[] appsdis = {"Short Videos App ☆ Create Music Videos",
            "Funny Dialogue Dubbing ☆ Post Real Videos ☆ Lip-Sync Videos",
            "short video community app ",
            "we provide rich video content and encourage creation full of imagination.",
            "Create shorts videos, lip sync videos, trending music videos",
            "groove on viral videos, and share on WhatsApp, or other social media.",
            " Create Fun Music Videos !  Funny Dialogue Dubbing",
            " People from all over the world gathered here  ",
            "Watch thousand of videos selected specifically for your interest",
            " Mast Entertainment Videos ! Funny videos ! Video Songs ",
            " WhatsApp Status Glamourous Dance Videos Cute & Funny Pets Videos",
            "Find entertaining videos across genres and instantly share them as your Whatsapp status and within your social group.",
            "creative outlet for a lot of talents.",
            "you can easily download videos, or share them with your friends on WhatsApp and Facebook in a single tap!"

    };
}
